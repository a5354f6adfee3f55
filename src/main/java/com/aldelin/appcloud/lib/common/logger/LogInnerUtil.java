/*
 * Builds the log file location under a fixed folder at the external storage root, and formats
 * timestamps for log lines and file names. CreateFileIfNotFound first checks that storage is
 * mounted and that the folder exists. It then returns the named file, creating it empty when
 * absent, or null on any failure. The two shared date formatters are locked while in use because
 * SimpleDateFormat keeps internal state and is not safe for concurrent use.
 */
package com.aldelin.appcloud.lib.common.logger;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具类，包括日志文件目录获取，时间获取等。
 */
class LogInnerUtil {
    /**
     * 时间格式化
     */
    private static final SimpleDateFormat FORMATE_DATE_ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 短日期天格式化
     */
    private static final SimpleDateFormat FORMATE_DATE_DAY_1 = new SimpleDateFormat("yy-M-d");
    /**
     * SDCARD 根目录
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();

    /**
     * 默认存放目录名称，存放 SD 卡的根目录下。
     */
    public static String TMPDIRNAME = "ecommunit";
    /**
     * 日志文件名
     */
    public static String LOG_ERROR_FILE = "log_error.log";

    /**
     * 配置文件最大 200K，默认最大
     */
    public static long FATAL_ERROR_FILE_MAX_SIZE = 200 * 1024L;

    /**
     * 将 Date 格式化为 short-day 字符串
     */
    public static String getDateStringDay1(Date date) {
        // Locking on the formatter itself serialises callers. The "yy-M-d" pattern leaves month
        // and day unpadded, so file names can differ in length from day to day.
        synchronized (FORMATE_DATE_DAY_1) {
            return FORMATE_DATE_DAY_1.format(date);
        }
    }

    /**
     * 根据当前毫秒获取时间字符串
     *
     * @param currentTimeMillis
     * @return
     */
    public static String getTimeString(long currentTimeMillis) {
        Date date = new Date(currentTimeMillis);
        synchronized (FORMATE_DATE_ALL) {
            return FORMATE_DATE_ALL.format(date);
        }
    }

    /**
     * 获取指定名称的指定文件，如果不存在，则创建文件，并返回。
     *
     * @param logFileName
     * @return
     */
    public static File CreateFileIfNotFound(String logFileName) {
        // Null here means storage is not mounted or the folder could not be made, and callers must
        // handle null.
        if (!CheckTempDir()) {
            return null;
        }
        File destDir = new File(EXTERNAL_STORAGE_DIRECTORY + "/" + TMPDIRNAME + "/" + logFileName);
        try {
            if (destDir.exists()) {
                return destDir;
            } else {
                // createNewFile returns false if the file appeared after the exists check, and
                // that case is also reported as null.
                boolean result = destDir.createNewFile();
                if (result) {
                    return destDir;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // I/O or permission errors are logged and fall through to the null return.
            android.util.Log.e("FileHelper", "CreateFile error = " + e.getMessage());
        }
        return null;
    }

    /**
     * 检测默认目录是否存在，不存在则创建
     *
     * @return
     */
    private static boolean CheckTempDir() {
        return CheckTempDir(EXTERNAL_STORAGE_DIRECTORY + "/" + TMPDIRNAME + "/");
    }

    /**
     * 判断指示的目录是否存在，不存在则创建。
     *
     * @param inString
     * @return 目录是否存在
     */
    private static boolean CheckTempDir(String inString) {
        if (!checkSD()) {
            return false;
        }
        File destDir = new File(inString);
        if (!destDir.exists()) {
            try {
                // mkdirs creates any missing parent folders and returns false if creation fails.
                return destDir.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测 SD 卡是否存在
     *
     * @return true 存在 SD 卡，false，不存在
     */
    private static boolean checkSD() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true; // SD卡存在
        }
        return false;
    }
}
