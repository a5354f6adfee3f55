/*
 * Singleton entry point that starts recognition either from a file path, through
 * ImportRecognitionService, or from the camera, through TakeRecognitionActivity. Both paths first
 * run a one-time storage setup and then store the caller's callback where the service reads it.
 * Only one callback is held at a time.
 */
package com.aldelin.appcloud.sdk.recognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.sdk.recognition.base.RecognitionCallback;
import com.aldelin.appcloud.sdk.recognition.utils.ExternalStorageUtils;

public class RecognitionManager {
    /**
     * Protected so that classes in this package can read it; each new request overwrites it, so
     * overlapping requests report to the latest callback.
     */
    protected RecognitionCallback callback;
    private boolean hasInitialized = false;

    private RecognitionManager() {
    }

    public static RecognitionManager getInstance() {
        return RecognitionManagerHolder.INSTANCE;
    }

    public void getResultByPath(Context context, int type, String path, RecognitionCallback callback) {
        initialize(context);
        this.callback = callback;
        Intent intent = new Intent(context, ImportRecognitionService.class);
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public void getResultByCamera(Context context, int type, RecognitionCallback callback) {
        getResultByCamera(context, type, true, callback);
    }

    public void getResultByCamera(Context context, int type, boolean autoRec, RecognitionCallback callback) {
        initialize(context);
        this.callback = callback;
        Intent intent = new Intent(context, TakeRecognitionActivity.class);
        // A context that is not an Activity has no task to launch into, so startActivity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setPackage(context.getPackageName());
        intent.putExtra("recognitionType", type);
        intent.putExtra("autoRec", autoRec);
        context.startActivity(intent);
    }

    /**
     * Uses the first context it receives and ignores later ones; the flag check has no
     * synchronization.
     */
    private void initialize(Context context) {
        if (hasInitialized) {
            return;
        }
        hasInitialized = true;
        ExternalStorageUtils.init(context);
    }

    /**
     * The holder class loads on the first getInstance call, which creates INSTANCE lazily and only
     * once.
     */
    private static class RecognitionManagerHolder {
        private final static RecognitionManager INSTANCE = new RecognitionManager();
    }
}
