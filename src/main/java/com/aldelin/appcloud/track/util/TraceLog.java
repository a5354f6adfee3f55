package com.aldelin.appcloud.track.util;

import android.util.Log;

/**
 * The trace SDK's log: debug lines only while debug is open; with file saving open they are also
 * appended to trace_log.txt in the app's files.
 */
public class TraceLog {

    private static final String TAG = "TQTrace";
    private static boolean debug = false;
    private static boolean fileSave = false;

    public static void openDebug(boolean open) {
        debug = open;
    }

    public static void openFileSave(boolean open) {
        fileSave = open;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
            save(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        save(tag, msg);
    }

    private static void save(String tag, String msg) {
        if (!fileSave) {
            return;
        }
        try {
            android.content.Context ctx = com.aldelin.appcloud.track.sdk.TraceManagerImpl.getInstance().getContext();
            if (ctx == null) {
                return;
            }
            java.io.File f = new java.io.File(ctx.getFilesDir(), "trace_log.txt");
            try (java.io.FileWriter w = new java.io.FileWriter(f, true)) {
                w.write(System.currentTimeMillis() + " " + tag + " " + msg + "\n");
            }
        } catch (Exception ignored) {
        }
    }
}
