package com.aldelin.cmm.app.newevent.ui.commonutil;

import com.aldelin.cmm.lib.framework.member.soundrecord.RecMicToMp3;

/** The one-shot MP3 recorder of the record dialog: the framework's microphone recorder. */
public class OneRecMicToMp3 extends RecMicToMp3 {
    public OneRecMicToMp3(String filePath, int sampleRate) {
        super(filePath, sampleRate);
    }
}
