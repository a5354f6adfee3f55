package com.aldelin.cmm.app.im.letterbar;

/**
 * How PinyinHelper writes a syllable: with its tone mark, with the tone as a number, or without.
 */
public enum PinyinFormat {
    WITH_TONE_MARK, WITH_TONE_NUMBER, WITHOUT_TONE
}
