package com.aldelin.lib.util;

import android.util.Log;

/**
 * Log helper: writes under the tag "TQLog" while UtilLibrary runs in debug mode.
 */
public class TQLogUtils {

    private static final String TAG = "TQLog";

    public static void d(String msg) {
        if (UtilLibrary.isDebug()) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (UtilLibrary.isDebug()) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        if (UtilLibrary.isDebug()) Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
