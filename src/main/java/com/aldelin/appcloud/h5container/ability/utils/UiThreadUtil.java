package com.aldelin.appcloud.h5container.ability.utils;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs at once on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
