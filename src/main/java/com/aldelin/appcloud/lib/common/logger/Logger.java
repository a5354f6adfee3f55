package com.aldelin.appcloud.lib.common.logger;

import android.util.Log;

import com.aldelin.appcloud.lib.common.logger.ext.LoggerPrinter;
import com.aldelin.appcloud.lib.common.logger.ext.Printer;
import com.aldelin.appcloud.lib.common.logger.ext.Settings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * Utility class that wraps Android's regular {@link Log} class and a {@link LoggerPrinter};
 * in debug state error logs are written to a daily file on the SD card.
 */
public final class Logger {

    /**
     * Values match the android.util.Log priority constants, so they can be passed straight to
     * log().
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    private static final String TAG = "Logger";
    private static LoggerPrinter printer = new LoggerPrinter();
    /**
     * Defaults to false. When true, error calls go to the daily file and Log.e instead of the
     * printer.
     */
    private static boolean isDebug;

    private Logger() {
    }

    //将日志输出到手机内存
    private static void logToSDcard(final String msg) {
        long times = System.currentTimeMillis();
        // One file per day, named from the short date pattern, so entries of the same day share a
        // file. Returns early when the file cannot be obtained.
        File file = LogInnerUtil.CreateFileIfNotFound("log_" + LogInnerUtil.getDateStringDay1(new Date()) + ".log");
        if (file == null) {
            return;
        }
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // Append mode keeps the day's earlier entries.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(LogInnerUtil.getTimeString(times) + "      " + msg);
            bw.newLine();
            // Flush here, before the finally block closes the underlying FileWriter ahead of the
            // BufferedWriter.
            bw.flush();
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception ex) {
                Log.d(TAG, ex.getMessage());
            }
        }
    }

    /**
     * It is used to get the settings object in order to change settings
     *
     * @return the settings object
     */
    public static Settings init() {
        return init(DEFAULT_TAG);
    }

    /**
     * It is used to change the tag
     *
     * @param tag is the given string which will be used in Logger as TAG
     */
    public static Settings init(String tag) {
        // Each init replaces the printer, so settings made on the earlier instance are dropped.
        printer = new LoggerPrinter();
        return printer.init(tag);
    }

    public static void resetSettings() {
        printer.resetSettings();
    }

    public static Printer t(String tag) {
        return printer.t(tag, printer.getSettings().getMethodCount());
    }

    public static Printer t(int methodCount) {
        return printer.t(null, methodCount);
    }

    public static Printer t(String tag, int methodCount) {
        return printer.t(tag, methodCount);
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        printer.log(priority, tag, message, throwable);
    }

    /**
     * d 输出格式化的 debug 日志
     */
    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    /**
     * e 输出格式化的 error 日志
     */
    public static void e(String msgFormat, Object... args) {
        // Shortcut: a format without '%' plus exactly one String argument is treated as a label
        // and a value. Example: e("load", "timeout") logs "loadtimeout:". A null msgFormat throws
        // here.
        if (!msgFormat.contains("%") && args != null && args.length == 1 && args[0] instanceof String) {
            e(0, msgFormat, (String) args[0]);
            return;
        }
        // In debug state only the raw format string is written, and args are not substituted.
        if (isDebug) {
            logToSDcardByMsg(msgFormat);
            return;
        }
        printer.e(null, msgFormat, args);
    }

    /**
     * e 输出格式化的 error 日志
     */
    public static void e(int prefix, String msgFormat, String message) {
        // "%s:" is appended, so message lands at the end. Any '%' already in msgFormat is also
        // parsed as a format specifier. prefix does not affect the output.
        String result = String.format(new StringBuilder(msgFormat).append("%s:").toString(), message);
        if (isDebug) {
            logToSDcardByMsg(result);
            return;
        }
        printer.e(result);
    }

    /**
     * e 输出格式化的 error 日志
     *
     * @param throwable
     * @param msgFormat 格式化的文本串
     * @param args      参数
     */
    public static void e(Throwable throwable, String msgFormat, Object... args) {
        // Same shortcut as e(String, Object...), but any non-empty args with a String first
        // element qualify. The throwable and the remaining args are dropped.
        if (!msgFormat.contains("%") && args.length > 0 && args[0] instanceof String) {
            e(0, msgFormat, (String) args[0]);
            return;
        }
        if (isDebug) {
            logToSDcardByMsg(msgFormat);
            return;
        }
        printer.e(throwable, msgFormat, args);
    }

    /**
     * 将带调用位置（类名:方法名）的日志写入 SD 卡并输出到 Log.e
     */
    private static void logToSDcardByMsg(String message) {
        //方法调用栈，从下标 4 起取第一个不属于 Logger 的调用位置
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Search starts at index 4 and skips frames of this class, so extra call levels inside
        // Logger do not change which frame is reported. Shorter stacks log nothing.
        if (elements.length < 5) {
            return;
        }
        int index = 4;
        while (index < elements.length && Logger.class.getName().equals(elements[index].getClassName())) {
            index++;
        }
        if (index >= elements.length) {
            return;
        }
        StackTraceElement stack = elements[index];
        String method = stack.getMethodName();
        String clazz = stack.getClassName();
        StringBuilder sb = new StringBuilder(100);
        sb.append(clazz).append(":").append(method).append(":").append(message);
        logToSDcard(sb.toString());
        Log.e(TAG, sb.toString());
    }

    /**
     * i 输出格式化的 info 日志
     */
    public static void i(String message, Object... args) {
        printer.i(message, args);
    }

    /**
     * v 输出格式化的 verbose 日志
     */
    public static void v(String message, Object... args) {
        printer.v(message, args);
    }

    public static void w(String message, Object... args) {
        printer.w(message, args);
    }

    /**
     * Tip: Use this for exceptional situations to log
     * ie: Unexpected errors etc
     */
    public static void wtf(String message, Object... args) {
        printer.wtf(message, args);
    }

    /**
     * 打印 json 格式的日志
     *
     * @param json
     */
    public static void json(String json) {
        printer.json(json);
    }

    /**
     * 打印 xml 格式的日志
     *
     * @param xml
     */
    public static void xml(String xml) {
        printer.xml(xml);
    }

    /**
     * 打印日志期望的结果。
     *
     * @param msg
     */
    public static void tag(String msg) {
        // In a new Exception's trace, index 0 is this method and index 1 is its caller.
        StackTraceElement[] stacks = new Exception().getStackTrace();
        StackTraceElement stack = stacks[1];
        String clazz = stack.getClassName();
        String method = stack.getMethodName();
        int line = stack.getLineNumber();
        StringBuilder sb = new StringBuilder("Exception Found!:");
        sb.append(clazz).append("---------->OnLine:").append(line).append(" ").append(method).append(":").append(msg);
        String log = sb.toString();
        System.out.println(log);
        // "ERROR" has no '%' and log is a single String, so this goes through the label-and-value
        // path and ends with ':'.
        Logger.e("ERROR", log);
    }

    /**
     * 打印堆栈信息
     *
     * @param e
     */
    public static void printStackTrace(Exception e) {
        if (isDebug) {
            e.printStackTrace();
        }
    }

    public static void setDebugState(boolean debugState) {
        Logger.isDebug = debugState;
    }

    public static void Log(Exception e) {
        if (e == null) {
            System.out.println("Caught expection but is null");
            return;
        }
        StackTraceElement[] stacks = new Exception().getStackTrace();
        // Index 1 is the caller of Log. A null exception is reported on standard output only.
        StackTraceElement stack = stacks[1];
        String clazz = stack.getClassName();
        String method = stack.getMethodName();
        int line = stack.getLineNumber();
        StringBuilder sb = new StringBuilder("Exception Found!:");
        sb.append(clazz).append("---------->OnLine:").append(line).append(" ").append(method).append(":").append(e.getLocalizedMessage());
        e.printStackTrace();
        Log.e("ERROR", sb.toString());
    }
}
