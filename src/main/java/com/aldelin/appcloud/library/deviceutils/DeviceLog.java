/*
 * Gates android.util.Log output behind a global switch and a level. Nothing is written while
 * DebugEnabled is false, which is its default. Once it is enabled, each method checks DebugLevel
 * against its own explicit list of rejected levels rather than the enum order. With the default
 * Error level only the e methods write, while Verbose lets every method through. The overloads
 * that take a Class put that class's canonical name before the message.
 */
package com.aldelin.appcloud.library.deviceutils;

import android.util.Log;

public class DeviceLog {

    /**
     * Public and mutable, so any code can turn logging on or change the level at runtime.
     */
    public static boolean DebugEnabled = false;

    public static LogLevel DebugLevel = LogLevel.Error;

    public DeviceLog() {

    }

    public static void v(String tag, Class<?> cls, String msg) {

        if (!DebugEnabled)
            return;

        // Verbose output appears only when the level is Verbose or null, since a null level fails
        // every comparison.
        if (DebugLevel == LogLevel.Debug || DebugLevel == LogLevel.Info
                || DebugLevel == LogLevel.Warn || DebugLevel == LogLevel.Error) {
            return;
        }
        Log.v(tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void v(String tag, String msg) {

        if (!DebugEnabled)
            return;

        if (DebugLevel == LogLevel.Debug || DebugLevel == LogLevel.Info
                || DebugLevel == LogLevel.Warn || DebugLevel == LogLevel.Error) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void d(String tag, Class<?> cls, String msg) {

        if (!DebugEnabled)
            return;

        // Debug output passes when the level is Debug, Verbose or null.
        if (DebugLevel == LogLevel.Info || DebugLevel == LogLevel.Warn
                || DebugLevel == LogLevel.Error) {
            return;
        }
        Log.d(tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void d(String tag, String msg) {

        if (!DebugEnabled)
            return;

        if (DebugLevel == LogLevel.Info || DebugLevel == LogLevel.Warn
                || DebugLevel == LogLevel.Error) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void i(String tag, Class<?> cls, String msg) {

        if (!DebugEnabled)
            return;

        // Info output passes when the level is Info, Debug, Verbose or null.
        if (DebugLevel == LogLevel.Warn || DebugLevel == LogLevel.Error) {
            return;
        }
        Log.i(tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void i(String tag, String msg) {

        if (!DebugEnabled)
            return;

        if (DebugLevel == LogLevel.Warn || DebugLevel == LogLevel.Error) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void w(String tag, Class<?> cls, String msg) {

        if (!DebugEnabled)
            return;

        if (DebugLevel == LogLevel.Error) {
            return;
        }
        Log.w(tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void w(String tag, String msg) {

        if (!DebugEnabled)
            return;

        if (DebugLevel == LogLevel.Error) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void e(String tag, Class<?> cls, String msg) {

        if (!DebugEnabled)
            return;

        // Error output ignores DebugLevel and depends only on DebugEnabled.
        Log.e(tag, cls.getCanonicalName() + ": " + msg);
    }

    public static void e(String tag, Exception e) {
        if (!DebugEnabled)
            return;
        Log.e(tag, e.toString());
        // The stack trace goes to standard error, not through Log under the tag.
        e.printStackTrace();
    }

    public static void e(String tag, String msg) {

        if (!DebugEnabled)
            return;

        Log.e(tag, msg);
    }

    public static enum LogLevel {
        /**
         * Declaration order is not a severity order; the filters above name levels one by one and
         * never use ordinal.
         */
        Info, Debug, Warn, Error, Verbose,
    }
}
