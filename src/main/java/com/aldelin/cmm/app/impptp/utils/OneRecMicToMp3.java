package com.aldelin.cmm.app.impptp.utils;

import com.aldelin.cmm.lib.framework.member.soundrecord.RecMicToMp3;

/**
 * The one-touch alarm's recorder: the framework's microphone recorder under the name the alarm
 * screen uses.
 */
public class OneRecMicToMp3 extends RecMicToMp3 {
    public OneRecMicToMp3(String filePath, int sampleRate) {
        super(filePath, sampleRate);
    }
}
