/*
 * Stand-in for org.quadenex.AppRTCAudioManager, the AppRTC demo's (org.appspot.apprtc) call audio
 * routing under this SDK's package name; the demo is not served by any registry. While started it
 * puts the audio in communication mode on the speaker phone, or the earpiece with a wired headset.
 */
package org.quadenex;

import android.content.Context;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private int savedMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphone;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    @SuppressWarnings("deprecation")
    public void start(AudioManagerEvents events) {
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        boolean headset = audioManager.isWiredHeadsetOn();
        AudioDevice device = headset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(!headset);
        Set<AudioDevice> available = new HashSet<>(Collections.singleton(device));
        available.add(AudioDevice.EARPIECE);
        if (events != null) {
            events.onAudioDeviceChanged(device, available);
        }
    }

    public void stop() {
        if (savedMode != AudioManager.MODE_INVALID) {
            audioManager.setSpeakerphoneOn(savedSpeakerphone);
            audioManager.setMode(savedMode);
            savedMode = AudioManager.MODE_INVALID;
        }
    }
}
