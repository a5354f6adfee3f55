package com.aldelin.postcenter.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "PostCenter";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
