package com.aldelin.appcloud.shortvideo.function;

import android.content.Intent;

import com.aldelin.appcloud.shortvideo.callback.OnRecordingFinish;

import java.util.HashMap;

/**
 * 回调保存管理器
 */
public interface IListenerManager {
    String INTENT_KEY = "intent_key";

    String INTENT_TAG = "intent_tag";

    /**
     * Interface fields are implicitly static, so every implementer shares this one map. HashMap is
     * not synchronized.
     */
    HashMap<String, OnRecordingFinish> listeners = new HashMap<>();

    /**
     * set OnRecordingFinish Listeners
     *
     * @param result   to send to next activity
     * @param tag      tag
     * @param listener OnRecordingFinish
     */
    void setListeners(Intent result, OnRecordingFinish listener, String tag);

    /**
     * get OnRecordingFinish listener
     *
     * @param id listener id (or tag)
     */
    OnRecordingFinish getOnRecordingFinish(String id);
}
