/*
 * Provides static logging entry points by severity level. writeLog is gated by a flag computed
 * once from the existence of a marker file. When the flag is set, it sends the message to logcat
 * and hands a timestamped block to FileUtils.writeSFile for MDMLog.log.
 */
package com.dortarex.emm.tools;

import android.util.Log;

import com.dortarex.emm.publics.GlobalConstant;
import com.dortarex.emm.publics.MyApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 该类用于： 自定义日志实现
 *
 */
public class MobiLogger {

    /**
     * Checked once when the class loads, so creating or deleting the flag file later has no effect
     * until the process starts again.
     */
    public static boolean isWrite2File = new File(GlobalConstant.WRITELOG_FLAG).exists();

    public static void i(String tag, String msg, String tr) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void i(String tag, String msg) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void e(String tag, String msg, String tr) {
        boolean debugOn = MyApp.debugOn;
    }
    
    public static void e(String tag, String msg) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void d(String tag, String msg, String tr) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void d(String tag, String msg) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void v(String tag, String msg, String tr) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void v(String tag, String msg) {
        boolean debugOn = MyApp.debugOn;
    }
    
    public static void w(String tag, String msg, String tr) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void w(String tag, String msg) {
        boolean debugOn = MyApp.debugOn;
    }

    public static void writeLog(String msg) {
        if (isWrite2File) {
            // Logged at error level under the fixed tag "MDM", so the message appears in logcat
            // whenever file logging is on.
            Log.e("MDM", msg);
            // A new formatter per call, since SimpleDateFormat keeps mutable state and is not safe
            // to share across threads.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss",
                    Locale.getDefault());

            String nowTime = dateFormat.format(System.currentTimeMillis());
            StringBuilder builder = new StringBuilder();
            // Produces a header of the time in the pattern yyyy/MM/dd_HH:mm:ss between double
            // dashes, then a newline, the message and a final newline.
            builder.append("--" + nowTime + "--").append("\n").append(msg).append("\n");

            // The file name and the true flag are fixed, so every logged message goes to the same
            // MDMLog.log call pattern.
            FileUtils.writeSFile(builder.toString(), "MDMLog.log", true);
        }

    }
}
