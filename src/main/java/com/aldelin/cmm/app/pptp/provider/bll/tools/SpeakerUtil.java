/*
 * Switches the phone's speakerphone on and off for calls through the system AudioManager, using a
 * lazily created shared instance. OpenSpeaker puts audio into in-call mode and records the
 * voice-call volume in a static field. CloseSpeaker turns the speaker off and then restores that
 * recorded volume.
 */
package com.aldelin.cmm.app.pptp.provider.bll.tools;

import android.content.Context;
import android.media.AudioManager;

import com.aldelin.pat.common.FrameworkAppContext;

public class SpeakerUtil {
    public AudioManager audioManager;
    /**
     * Stays 7 until OpenSpeaker first records a real value; CloseSpeaker applies whatever is
     * stored.
     */
    private static int currVolume = 7;
    private static SpeakerUtil speakerUtil;

    public static SpeakerUtil getInstance() {
        if (speakerUtil == null) {
            synchronized (SpeakerUtil.class) {
                if (speakerUtil == null) {
                    speakerUtil = new SpeakerUtil(FrameworkAppContext.getContext());
                }
            }
        }
        return speakerUtil;
    }

    public SpeakerUtil(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 当前扬声器是否打开
     */
    public boolean isOpenSpeaker() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * 打开扬声器
     */
    public void OpenSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // Read before switching, so the level in use is written back once the speaker is on
            // and the call keeps the same volume on the new output.
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭扬声器
     */
    public void CloseSpeaker() {
        try {
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
