package com.aldelin.appcloud.share.plugin.media.audiorecorder;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Records the microphone to an AAC file (.m4a) in its folder (a subclass may give another format).
 * prepareAudio starts a recording and sends message 0 to the handler once it runs; release ends it.
 */
public class AudioManager {
    public static final int MSG_PREPARED = 0;
    private static final Map<String, AudioManager> INSTANCES = new HashMap<>();

    private final String dir;
    private final String suffix;
    private final int outputFormat;
    private final int audioEncoder;
    private MediaRecorder recorder;
    private String currentFilePath;

    private AudioManager(String dir) {
        this(dir, ".m4a", MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC);
    }

    protected AudioManager(String dir, String suffix, int outputFormat, int audioEncoder) {
        this.dir = dir;
        this.suffix = suffix;
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
    }

    public static synchronized AudioManager getInstance(String dir) {
        AudioManager manager = INSTANCES.get(dir);
        if (manager == null) {
            manager = new AudioManager(dir);
            INSTANCES.put(dir, manager);
        }
        return manager;
    }

    public void prepareAudio(Handler handler) {
        try {
            release();
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, UUID.randomUUID().toString() + suffix);
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
            if (handler != null) {
                handler.sendEmptyMessage(MSG_PREPARED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    public boolean release() {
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

    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getRecordFilPath() {
        return currentFilePath;
    }
}
