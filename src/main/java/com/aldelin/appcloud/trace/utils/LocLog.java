package com.aldelin.appcloud.trace.utils;

import android.util.Log;

public class LocLog {
    private static boolean debug = false;

    public static void openDebug(boolean open) {
        debug = open;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d("TQLoc", String.valueOf(msg));
        }
    }
}
