package com.aldelin.appcloud.track.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main thread.
 */
public class HandlerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
