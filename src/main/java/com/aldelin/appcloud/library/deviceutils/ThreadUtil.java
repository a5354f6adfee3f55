package com.aldelin.appcloud.library.deviceutils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background and main-thread runners shared by the SDKs.
 */
public class ThreadUtil {

    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService sScheduled = Executors.newSingleThreadScheduledExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void executThread(Runnable runnable) {
        sPool.execute(runnable);
    }

    /**
     * Runs on a background thread after delayMillis.
     */
    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        sScheduled.schedule(new Runnable() {
            @Override
            public void run() {
                sPool.execute(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the main thread after delayMillis.
     */
    public static void executeDelayedToUI(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
