/*
 * Static logger that sends each message to the Android console, to a daily file on external
 * storage, or to both. Two independent switches control this, and both start off. The level
 * methods d, e and i only check the switches, then forward to Log or to writeLog2File. That writer
 * stamps the line and appends it to the file for the current day.
 */
package com.aldelin.appcloud.h5container.sdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc Debug模式下的log日志工具类
 */
public class FileLog {
    private static boolean DEBUG = false;//是否在控制台输出log信息
    private static boolean SAVE2FILE = false;//是否将log信息输出到文件中
    private static String LOGTAG = "h5container";
    private static String LOGDIRNAME = "Log";//log文件目录名
    private static String LOGFILENAME = "H5Log";//log文件名前缀
    /**
     * Two shared formatters: the first stamps each line and the second names the daily file. Both
     * are used only inside the synchronized writer, since SimpleDateFormat is not thread-safe.
     */
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 设置是否打开debug模式
     */
    public static void openDebug(boolean debuging) {
        FileLog.DEBUG = debuging;
    }

    /**
     * 设置是否打开日志输出到文件
     */
    public static void openFileSave(boolean filesave) {
        FileLog.SAVE2FILE = filesave;
    }

    /**
     * 用DEBUG级别输出log
     */
    public static void d(String content) {
        // The two checks are independent, so with both switches on a message goes to the console
        // and to the file, and with both off the call does nothing.
        if (DEBUG) {
            Log.d(LOGTAG, content);
        }

        if (SAVE2FILE) {
            FileLog.writeLog2File("D", LOGTAG, content);
        }
    }

    /**
     * 用DEBUG级别输出log
     */
    public static void d(String tag, String content) {
        if (DEBUG) {
            Log.d(tag, content);
        }

        if (SAVE2FILE) {
            FileLog.writeLog2File("D", tag, content);
        }
    }

    /**
     * 用错误级别输出log
     */
    public static void e(String content) {
        if (DEBUG) {
            Log.e(LOGTAG, content);
        }

        if (SAVE2FILE) {
            FileLog.writeLog2File("E", LOGTAG, content);
        }
    }

    /**
     * 用错误级别输出log
     */
    public static void e(String tag, String content) {
        if (DEBUG) {
            Log.e(tag, content);
        }

        if (SAVE2FILE) {
            FileLog.writeLog2File("E", tag, content);
        }
    }

    /**
     * 用信息级别输出log
     */
    public static void i(String content) {
        if (DEBUG) {
            Log.i(LOGTAG, content);
        }

        if (SAVE2FILE) {
            FileLog.writeLog2File("I", LOGTAG, content);
        }
    }

    /**
     * 写入文件
     */
    private static synchronized void writeLog2File(String logType, String tag, String text) {
        // One Date feeds both formats, so the file an entry lands in always matches the day shown
        // in its stamp, even around midnight.
        Date nowtime = new Date(System.currentTimeMillis());
        String date = logfile.format(nowtime);
        String dateLogContent = myLogSdf.format(nowtime) + "    " + logType + "    " + tag + " " + text + "\r\n";//log日志内容，可以自行定制

        //如果父目录不存在，创建父目录
        File baseDirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LOGDIRNAME);
        // The directory is Log directly under the external storage root, created with any missing
        // parents on first use.
        if (!baseDirFile.exists()) {
            baseDirFile.mkdirs();
        } else {
            if (!baseDirFile.isDirectory()) {
                baseDirFile.mkdirs();
            }
        }
        // 以当天日期为文件名
        String logFileName = LOGFILENAME + "_" + date + ".log";
        // There is one file per day, named H5Log_ plus the yyyy-MM-dd date plus .log, and every
        // call that day appends to it.
        File logFile = new File(baseDirFile, logFileName);
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            filerWriter = new FileWriter(logFile, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(dateLogContent);
            // Each entry already ends in CRLF, and newLine adds the platform separator after it.
            bufWriter.newLine();
        } catch (IOException e) {
            // Write errors are only printed, so logging never throws into the caller.
            e.printStackTrace();
        } finally {
            //关闭流
            if (bufWriter != null) {
                // Closing the buffered writer flushes the entry. The FileWriter is closed
                // separately to cover the case where the buffered writer was never created.
                try {
                    bufWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
