package com.aldelin.cmm.lib.framework.member.util;

import android.util.Log;

/**
 * The app's debug log: one shared instance writing to logcat under the tag "TQ".
 */
public class LogUtil {
    private static final String TAG = "TQ";
    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
