package app.scan;

import android.util.Log;

/** The antivirus engine's log: debug output only while debug is on (ShieldHelper.setDebug). */
public class AppLog {
    public static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
