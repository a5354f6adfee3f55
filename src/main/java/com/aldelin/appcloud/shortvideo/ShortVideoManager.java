/*
 * Opens the video capture and preview screens, and holds each caller's OnRecordingFinish callback
 * until the capture screen collects it. A start call stores the callback in listeners under a key
 * and puts that key in the intent as "intent_key". VideoCaptureActivity reads the key back and
 * calls getOnRecordingFinish, which hands the callback over and removes it. The single instance is
 * built lazily on the first getInstance call, and building it also runs the file path setup.
 */
package com.aldelin.appcloud.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;
import com.aldelin.appcloud.shortvideo.function.IListenerManager;
import com.aldelin.appcloud.shortvideo.function.IShortVideoManager;

public class ShortVideoManager implements IShortVideoManager, IListenerManager {

    /**
     * Holder class: the JVM initialises INSTANCE only when getInstance first touches it, and class
     * initialisation is thread-safe, so exactly one manager is built.
     */
    private static class ShortVideoManagerHolder {
        private static final ShortVideoManager INSTANCE = new ShortVideoManager();
    }

    public static final IShortVideoManager getInstance() {
        return ShortVideoManagerHolder.INSTANCE;
    }

    private ShortVideoManager() {
        listeners.clear();
        //初始化文件目录
        FileUtil.initPath();
    }

    @Override
    public void startRecorderVideo(Context context, OnRecordingFinish onRecordingFinish) {
        startRecorderVideo(context, onRecordingFinish, null);
    }

    @Override
    public void startRecorderVideo(Context context, OnRecordingFinish onRecordingFinish, String tag) {
        Intent intent = new Intent(context, VideoCaptureActivity.class);
        setListeners(intent, onRecordingFinish, tag);
        // Added whatever the context is, so this variant opens the capture screen with NEW_TASK
        // even from an activity; the for-result variant below leaves it out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startRecorderVideoForResult(Activity activity, int reqCode, OnRecordingFinish onRecordingFinish) {
        startRecorderVideoForResult(activity, reqCode, onRecordingFinish, null);
    }

    @Override
    public void startRecorderVideoForResult(Activity activity, int reqCode, OnRecordingFinish onRecordingFinish, String tag) {
        Intent intent = new Intent(activity, VideoCaptureActivity.class);
        setListeners(intent, onRecordingFinish, tag);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void startPlayVideo(Context context, String videoPath, String thumb) {
        VideoPreviewActivity.startActivity(context, videoPath, thumb);
    }

    @Override
    public OnRecordingFinish getOnRecordingFinish(String key) {
        // One-shot lookup: a callback that is found is removed, so a second call with the same key
        // returns null.
        OnRecordingFinish onRecordingFinish = listeners.get(key);
        if (onRecordingFinish != null) {
            listeners.remove(key);
        }
        return onRecordingFinish;
    }

    @Override
    public void setListeners(Intent intent, OnRecordingFinish onRecordingFinish, String key) {
        // An empty or null tag falls back to "key", so untagged launches share one slot and a
        // later registration replaces the earlier callback.
        if (TextUtils.isEmpty(key)) {
            key = "key";
        }
        listeners.put(key, onRecordingFinish);
        intent.putExtra("intent_key", key);
    }

    public void setListeners(Intent intent, OnRecordingFinish onRecordingFinish) {
        setListeners(intent, onRecordingFinish, null);
    }
}
