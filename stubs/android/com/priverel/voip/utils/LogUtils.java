/*
 * Stand-in for com.priverel.voip.utils.LogUtils of the vendor SIP/PoC SDK (not served by any
 * registry): its log calls, written to android.util.Log.
 */
package com.priverel.voip.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "voip";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
