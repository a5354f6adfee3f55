package com.aldelin.appcloud.h5container.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The container's worker thread and the UI thread, to post work to.
 */
public class H5ContainerTasks {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static HandlerThread thread;
    private static Handler worker;

    public static synchronized void init() {
        if (thread == null) {
            thread = new HandlerThread("h5container-tasks");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
    }

    public static void post2UI(Runnable runnable) {
        UI.post(runnable);
    }

    public static void post2Thread(Runnable runnable) {
        init();
        worker.post(runnable);
    }
}
