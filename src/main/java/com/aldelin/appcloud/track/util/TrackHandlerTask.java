package com.aldelin.appcloud.track.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The trace SDK's worker thread (database and upload work) and a way back to the main thread.
 */
public class TrackHandlerTask {

    private static HandlerThread thread;
    private static Handler handler;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized void init() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("TrackHandlerTask");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public static void post(Runnable runnable) {
        if (handler == null) {
            init();
        }
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (handler == null) {
            init();
        }
        handler.postDelayed(runnable, delayMillis);
    }

    public static void post2UI(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
