package com.aldelin.cmm.lib.framework.member.soundrecord;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into a file. Tells its handler 0 when recording starts, 1 when it ends,
 * 2 when it fails and 3 when the file can't be made.
 */
public class RecMicToMp3 {
    public static final int MSG_REC_STARTED = 0;
    public static final int MSG_REC_STOPPED = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_ERROR_CREATE_FILE = 3;

    private final String filePath;
    private final int sampleRate;
    private MediaRecorder recorder;
    private Handler handler;
    private boolean recording;

    public RecMicToMp3(String filePath, int sampleRate) {
        this.filePath = filePath;
        this.sampleRate = sampleRate;
    }

    public void setHandle(Handler handler) {
        this.handler = handler;
    }

    private void tell(int what) {
        if (handler != null) handler.sendEmptyMessage(what);
    }

    public void start() {
        if (recording) return;
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            tell(MSG_ERROR_CREATE_FILE);
            return;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            recording = true;
            tell(MSG_REC_STARTED);
        } catch (IOException | RuntimeException e) {
            release();
            tell(MSG_ERROR);
        }
    }

    public void stop() {
        if (!recording) return;
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
        }
        release();
        tell(MSG_REC_STOPPED);
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
