/*
 * Formats log messages with the thread id, calling method and a timestamp, then sends them to
 * Logcat and, on one path, appends them to a text file on external storage. Output is driven by
 * three static flags, all false at start. saveLog calls the private save: when info and verbose
 * are both true, it writes the file and calls Log.v; otherwise saveLog calls Log.d only if debug
 * is true. With all three flags false, a call only formats the message, remembers it in the map
 * and returns 0. File writes go through saveAsync, which chooses the writing thread and ends in
 * the private four-argument save.
 */
package com.aldelin.appcloud.plugin.sdk.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class LogUtil {
    public static final String TAG = LogUtil.class.getSimpleName();

    private static boolean verbose = false;
    private static boolean debug = false;
    private static boolean info = false;

    /**
     * Holds at most one entry while info is false: save clears it before putting the latest
     * formatted message as the key, with its tag as the value.
     */
    private static ConcurrentHashMap<String, String> concurrentHashMap;

   /**
    * Built once at class load as the external storage root plus /tqLog/push_log.txt.
    */
   public static File logFile = new File(getLogPath()
            + "/push_log.txt");

    static {
        concurrentHashMap = new ConcurrentHashMap<>();
    }

    public static String getLogPath() {
        return Environment.getExternalStorageDirectory() + "/tqLog";
    }

    private static class LogInfo {
        int result;
        String data;
        boolean verbose;
    }

    /**
     * Any exception is swallowed and yields 0; otherwise the result is the Logcat return value, or
     * 0 when no Logcat call is made.
     */
    public static int saveLog(String tag, String msg) {
        try {
            LogInfo logInfo = save(tag, msg, Log.DEBUG, null);
            // The verbose path has already written to Logcat and the file, so its result is
            // returned and Log.d is skipped.
            if (logInfo.verbose) return logInfo.result;

            String data = logInfo.data;

            if (debug) {
                // When info is true and verbose is false, save leaves data null, so the message is
                // formatted here instead.
                return Log.d(tag, "" + (TextUtils.isEmpty(data) ? formatData(msg) : data));
            }
        } catch (Exception e) {

        }

        return 0;
    }

    private static LogInfo save(String tag, String msg, int debugLevel, Throwable e) {
        LogInfo logInfo = new LogInfo();
        // With info false, the message is formatted and kept in the map only, with no Logcat or
        // file output from this method.
        if (!info) {
            logInfo.data = formatData(msg);
            concurrentHashMap.clear();
            concurrentHashMap.put(logInfo.data, tag);
        } else {
            if (verbose) {
                logInfo.data = formatData(msg);
                if (e != null) {
                    save(tag, logInfo.data, e);
                    logInfo.result = Log.v(tag, "" + logInfo.data, e);
                } else {
                    // The file line reads time[tag] text.
                    save(tag, logInfo.data);

                    logInfo.result = Log.v(tag, "" + logInfo.data);

                }
                logInfo.verbose = true;
                return logInfo;
            }
        }
        return logInfo;
    }

    public synchronized static void save(String tag,
                                         String text) {
        saveAsync(logFile, tag, text, null);
    }

    public synchronized static void save(String tag,
                                         String text, Throwable throwable) {
        saveAsync(logFile, tag, text, throwable);

    }

    public static synchronized void saveAsync(final File file, final String tag, final String text,
                                              final Throwable throwable) {
        // Off the main thread, the file is written on the caller's thread; on the main thread the
        // write moves into an AsyncTask, so the main thread does no disk I/O.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            save(file, tag, text, throwable);
        } else {

            new AsyncTask<String, Integer, String>() {

                protected String run(String[] params) {
                    save(file, tag, text, throwable);
                    return null;
                }

                @Override
                protected String doInBackground(String[] params) {
                    return run(params);
                }
            }.execute("");
        }
    }

    private static void save(File file, String tag, String text, Throwable throwable) {
        PrintStream printStream = null;
        try {
            // Makes the parent directory first, because createNewFile and FileOutputStream fail
            // when it is missing.
            FileUtil.exists(file.getParentFile().getPath());
            if (!file.exists())
                file.createNewFile();

            printStream = new PrintStream(new FileOutputStream(file, true));
            // %S upper-cases the time string, and a null time from getCurrTime prints as NULL.
            printStream.printf("%S[%s] %s\n", getCurrTime(), tag, text);

            if (throwable != null) {
                throwable.printStackTrace(printStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (printStream != null)
                printStream.close();
        }
    }

    private static String formatData(String msg) {
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace()
                .getStackTrace();
        String caller = "<unknown>";

        // skip frames inside LogUtil to find the real caller
        for (int i = 2; i < stackTrace.length; i++) {
            if (!stackTrace[i].getClassName().equals(LogUtil.class.getName())) {
                // The class name is cut after the last '.' and then after the last '$':
                // com.a.Foo$Bar with method run becomes Bar.run, and an anonymous com.a.Foo$1
                // becomes 1.run.
                String callingClass = stackTrace[i].getClassName();
                callingClass = callingClass.substring(callingClass
                        .lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass
                        .lastIndexOf('$') + 1);

                caller = callingClass + "." + stackTrace[i].getMethodName();
                break;
            }
        }
        // The result has the form [threadId] caller(epochMillis): msg, for example [12]
        // Bar.run(<millis>): hello.
        return String.format(Locale.ENGLISH, "[%d] %s(%s): %s", Thread
                .currentThread().getId(), caller, System.currentTimeMillis(),
                msg);
    }

    private static String getCurrTime() {
        String currTimeStr = null;
        try {
            Date currentTime = new Date(System.currentTimeMillis());
            // A new formatter is made on each call, so concurrent callers share no formatter
            // state; if formatting throws, null is returned.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            currTimeStr = formatter.format(currentTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return currTimeStr;
    }
}
