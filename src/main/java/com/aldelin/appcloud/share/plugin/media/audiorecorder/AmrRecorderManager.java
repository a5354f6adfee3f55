package com.aldelin.appcloud.share.plugin.media.audiorecorder;

import android.media.MediaRecorder;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the microphone to an AMR-NB file (.amr) in its folder. prepareAudio starts a recording
 * and sends message 0; stopRecord ends it and sends message 1.
 */
public class AmrRecorderManager extends AudioManager {
    public static final int MSG_FINISHED = 1;
    private static final Map<String, AmrRecorderManager> INSTANCES = new HashMap<>();

    private Handler handler;

    private AmrRecorderManager(String dir) {
        super(dir, ".amr", MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB);
    }

    public static synchronized AmrRecorderManager getInstance(String dir) {
        AmrRecorderManager manager = INSTANCES.get(dir);
        if (manager == null) {
            manager = new AmrRecorderManager(dir);
            INSTANCES.put(dir, manager);
        }
        return manager;
    }

    @Override
    public void prepareAudio(Handler handler) {
        this.handler = handler;
        super.prepareAudio(handler);
    }

    public void stopRecord() {
        if (release() && handler != null) {
            handler.sendEmptyMessage(MSG_FINISHED);
        }
    }
}
