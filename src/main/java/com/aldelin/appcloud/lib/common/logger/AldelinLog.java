/*
 * Debug-gated logging facade over Android's Log. Every message helper does nothing and returns 0
 * (or -1 for printLog) unless the shared static isDebug flag has been turned on through
 * setDebugState. The one-argument helpers go through printLog, which reads the caller's class and
 * method from the current stack. It hands them to the three-argument helpers, which join them as
 * "class:method:msg" and send that to logcat under one tag; only the error level also appends the
 * text to a daily file through LogInnerUtil. log_e is separate: it writes tab-separated error
 * records to a fixed error file, capped per error category, even when debug is off.
 */
package com.aldelin.appcloud.lib.common.logger;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

public class AldelinLog
{

    private final static String TAG = "AldelinLog";
    
    /**
     * Static and shared by all callers; it starts false, so all logging below stays off until
     * setDebugState(true) is called.
     */
    private static boolean isDebug = false;

    /**
     * Although this is an instance method, it changes the static flag, so the setting applies to
     * every static helper in the process.
     */
    public void setDebugState(boolean debugstate)
    {
        isDebug = debugstate;
    }

    /**
     * Appends one line, the formatted time, six spaces and the text, to a per-day file named log_
     * plus the day string; a null file from LogInnerUtil means nothing is written.
     */
    private static void logToSDcard(String log)
    {

        long millis = System.currentTimeMillis();

        File file = LogInnerUtil.CreateFileIfNotFound("log_" + LogInnerUtil.getDateStringDay1(new Date()) + ".log");
        FileWriter fw = null;
        BufferedWriter bw = null;
        if (file != null)
        {

            try
            {
                // The true argument opens the file in append mode, so each call adds to that day's
                // file instead of replacing it.
                fw = new FileWriter(file, true);
                bw = new BufferedWriter(fw);
                bw.write(LogInnerUtil.getTimeString(millis) + "      " + log);
                bw.newLine();
                bw.flush();
            } catch (Exception e)
            {
                // I/O failures are only reported to logcat and are not passed to the caller.
                Log.d(TAG, e.getMessage());
            } finally
            {
                try
                {
                    if (fw != null)
                    {
                        fw.close();
                    }
                    if (bw != null)
                    {
                        bw.close();
                    }
                } catch (Exception e)
                {
                    Log.d(TAG, e.getMessage());
                }

            }
        }

    }

    // 写入网络日志
    private static void netLogToSDcard(String log)
    {

        long millis = System.currentTimeMillis();

        // Works like logToSDcard but targets a netLog_ file per day, and writes an extra blank
        // line after each entry so records are visibly separated.
        File file = LogInnerUtil.CreateFileIfNotFound("netLog_"
                + LogInnerUtil.getDateStringDay1(new Date()) + ".log");
        FileWriter fw = null;
        BufferedWriter bw = null;
        if (file != null)
        {

            try
            {
                fw = new FileWriter(file, true);
                bw = new BufferedWriter(fw);
                bw.write(LogInnerUtil.getTimeString(millis) + "      " + log);
                bw.newLine();
                bw.newLine();
                bw.flush();
            } catch (Exception e)
            {
                Log.d(TAG, e.getMessage());
            } finally
            {
                try
                {
                    if (fw != null)
                    {
                        fw.close();
                    }
                    if (bw != null)
                    {
                        bw.close();
                    }
                } catch (Exception e)
                {
                    Log.d(TAG, e.getMessage());
                }

            }
        }

    }

    /**
     * Only this level also persists: the combined text goes to the daily file before logcat. The
     * return value is Log.e's result, or 0 when debug is off.
     */
    public static int e(String className, String method, String msg)
    {
        if (isDebug)
        {
            StringBuilder sb = new StringBuilder(100);
            sb.append(className).append(":").append(method).append(":")
                    .append(msg);
            logToSDcard(sb.toString());
            return Log.e(TAG, sb.toString());
        } else
        {
            return 0;
        }
    }

    /**
     * Despite the name, this only prints to logcat at error level; nothing is written to a file
     * here.
     */
    public static int net(String className, String method, String msg)
    {
        if (isDebug)
        {
            StringBuilder sb = new StringBuilder(100);
            sb.append(className).append(":").append(method).append(":")
                    .append(msg);
            return Log.e(TAG, sb.toString());
        } else
        {
            return 0;
        }
    }

    public static int i(String className, String method, String msg)
    {
        if (isDebug)
        {
            StringBuilder sb = new StringBuilder(100);
            sb.append(className).append(":").append(method).append(":")
                    .append(msg);
            return Log.i(TAG, sb.toString());
        } else
        {
            return 0;
        }
    }

    public static int w(String className, String method, String msg)
    {
        if (isDebug)
        {
            StringBuilder sb = new StringBuilder(100);
            sb.append(className).append(":").append(method).append(":")
                    .append(msg);
            return Log.w(TAG, sb.toString());
        } else
        {
            return 0;
        }
    }

    public static int v(String className, String method, String msg)
    {
        if (isDebug)
        {
            StringBuilder sb = new StringBuilder(100);
            sb.append(className).append(":").append(method).append(":")
                    .append(msg);
            return Log.v(TAG, sb.toString());
        } else
        {
            return 0;
        }
    }

    public static int d(String className, String method, String msg)
    {
        if (isDebug)
        {
            StringBuilder sb = new StringBuilder(100);
            sb.append(className).append(":").append(method).append(":")
                    .append(msg);
            return Log.d(TAG, sb.toString());
        } else
        {
            return 0;
        }
    }

    /**
     * type selects the level: 0 error, 1 warn, 2 info, 3 debug, and any other value verbose.
     * Returns 0 after logging, and -1 when debug is off or the stack is too shallow.
     */
    public static int printLog(int type, String msg)
    {
        if (isDebug)
        {
            StackTraceElement[] sElements = Thread.currentThread()
                    .getStackTrace();
            // Fewer than five frames means there is no frame at index 4 to report as the caller.
            if (sElements.length < 5)
                return -1;
            // Frames 0 and 1 are the stack-trace calls themselves, 2 is printLog and 3 is the
            // one-argument wrapper, so 4 is the code that called the wrapper.
            StackTraceElement se = sElements[4];// 取得调用者位置
            String method = se.getMethodName();// 取得位置中的方法名
            String className = se.getClassName();// 取得位置中的类名
            if (type == 0)
            {
                e(className, method, msg);
            } else if (type == 1)
            {
                w(className, method, msg);
            } else if (type == 2)
            {
                i(className, method, msg);
            } else if (type == 3)
            {
                d(className, method, msg);
            } else
            {
                v(className, method, msg);
            }
            return 0;
        } else
        {
            return -1;
        }
    }

    /**
     * Class and method are empty, so the logged text starts with two colons; for example, net("x")
     * logs "::x".
     */
    public static int net(String msg)
    {
        return net("", "", msg);
    }

    /**
     * Each one-argument wrapper adds exactly one frame, which printLog's index 4 relies on;
     * calling printLog directly would report the caller's caller instead.
     */
    public static int e(String msg)
    {
        return printLog(0, msg);
    }

    public static int w(String msg)
    {
        return printLog(1, msg);
    }

    public static int i(String msg)
    {
        return printLog(2, msg);
    }

    public static int d(String msg)
    {
        return printLog(3, msg);
    }

    public static int v(String msg)
    {
        return printLog(4, msg);
    }

    // 防止错误导致的日志过大
    public final static int ERROR_MAX_NUM = 10;
    /**
     * These counters only ever increase in this code, so each category gets at most ERROR_MAX_NUM
     * file records for the life of the process.
     */
    private static int error_io_num = 0;
    private static int error_net_num = 0;
    private static int error_db_num = 0;
    private static int error_logic_num = 0;

    /**
     * These values match the switch cases in log_e; any other type is never counted or written to
     * the file.
     */
    public final static int ERROR_TYPE_NET = 1;
    public final static int ERROR_TYPE_IO = 2;
    public final static int ERROR_TYPE_DB = 3;
    public final static int ERROR_TYPE_LOGIC = 4;

    /**
     * Writes one record per call: to logcat when debug is on, and to the error file while that
     * category is under its cap, whether or not debug is on.
     */
    public static void log_e(int errorType, String className, String eTitle,
            String exception)
    {
        boolean flag = false;
        switch (errorType)
        {
        case 1:
            // The counter is bumped before the write, so a record skipped for file size, or a
            // write that fails, still uses up one of the ten slots.
            if (error_net_num < ERROR_MAX_NUM)
            {
                error_net_num++;
                flag = true;
            }
            break;
        case 2:
            if (error_io_num < ERROR_MAX_NUM)
            {
                error_io_num++;
                flag = true;
            }
            break;
        case 3:
            if (error_db_num < ERROR_MAX_NUM)
            {
                error_db_num++;
                flag = true;
            }
            break;
        case 4:
            if (error_logic_num < ERROR_MAX_NUM)
            {
                error_logic_num++;
                flag = true;
            }
            break;
        default:
            break;
        }
        FileWriter fw = null;
        try
        {
            if (isDebug || flag == true)
            {
                StringBuilder sb = new StringBuilder(100);
                // The record is tab-separated: seconds since the epoch, the type, the title with
                // an optional ":exception", the class name, a constant 0, then a newline.
                sb.append(new Date().getTime() / 1000).append("\t");
                sb.append(errorType).append("\t");
                sb.append(eTitle);
                if (exception != null)
                {
                    // Newlines and tabs in the exception become spaces so that one record stays on
                    // one line with five columns; for example, title "read" and exception
                    // "a\nb\tc" give the field "read:a b c".
                    sb.append(":").append(
                            exception.replace("\n", " ").replace("\t", " "));
                }

                sb.append("\t").append(className).append("\t");
                sb.append(0).append("\n");
                String logstr = sb.toString();
                if (isDebug)
                {
                    Log.e(TAG, logstr);
                }
                if (flag == true)
                {
                    File file = LogInnerUtil.CreateFileIfNotFound(LogInnerUtil.LOG_ERROR_FILE);
                    if (logstr != null)
                    {
                        // Once the file reaches FATAL_ERROR_FILE_MAX_SIZE bytes, no more records
                        // are appended, even if slots remain.
                        if (file != null
                                && file.length() < LogInnerUtil.FATAL_ERROR_FILE_MAX_SIZE)
                        {
                            fw = new FileWriter(file, true);
                            fw.append(logstr);
                            fw.flush();
                        }
                    }
                }
            }
        } catch (Exception e)
        {
        } finally
        {
            // Any exception above is dropped silently; only a failure to close is printed.
            if (fw != null)
                try
                {
                    fw.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
        }
    }

    public static void printStackTrace(Exception ex)
    {
        // The trace is printed only in debug mode, and ex must then be non-null.
        if (isDebug)
        {
            ex.printStackTrace();
        }
    }

}
