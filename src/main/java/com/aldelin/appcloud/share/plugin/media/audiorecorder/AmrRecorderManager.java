package com.aldelin.appcloud.share.plugin.media.audiorecorder;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Records the microphone to an AMR-NB file (.amr) in its folder. prepareAudio starts a recording
 * and sends message 0; stopRecord ends it and sends message 1.
 */
public class AmrRecorderManager {
    public static final int MSG_PREPARED = 0;
    public static final int MSG_FINISHED = 1;
    private static final Map<String, AmrRecorderManager> INSTANCES = new HashMap<>();

    private final String dir;
    private MediaRecorder recorder;
    private Handler handler;
    private String currentFilePath;

    private AmrRecorderManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AmrRecorderManager getInstance(String dir) {
        AmrRecorderManager manager = INSTANCES.get(dir);
        if (manager == null) {
            manager = new AmrRecorderManager(dir);
            INSTANCES.put(dir, manager);
        }
        return manager;
    }

    public void prepareAudio(Handler handler) {
        try {
            stop();
            this.handler = handler;
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
            if (handler != null) {
                handler.sendEmptyMessage(MSG_PREPARED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean stop() {
        if (recorder == null) {
            return false;
        }
        try {
            recorder.stop();
        } catch (Exception ignored) {
        }
        recorder.release();
        recorder = null;
        return true;
    }

    public void stopRecord() {
        if (stop() && handler != null) {
            handler.sendEmptyMessage(MSG_FINISHED);
        }
    }

    public String getRecordFilPath() {
        return currentFilePath;
    }
}
