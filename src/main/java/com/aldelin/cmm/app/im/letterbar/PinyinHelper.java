package com.aldelin.cmm.app.im.letterbar;

import android.content.Context;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Writes Chinese text in pinyin (lower case, one syllable a character, the first reading of each),
 * over pinyin4j's dictionary; other characters are kept as they are.
 */
public class PinyinHelper {
    private static PinyinHelper instance;

    public static synchronized PinyinHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** The text in pinyin, its syllables joined by {@code separator}. */
    public String convertToPinyinString(String text, String separator, PinyinFormat format) throws PinyinException {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        if (format == PinyinFormat.WITH_TONE_MARK) {
            outputFormat.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
            outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        } else {
            outputFormat.setToneType(format == PinyinFormat.WITH_TONE_NUMBER
                    ? HanyuPinyinToneType.WITH_TONE_NUMBER : HanyuPinyinToneType.WITHOUT_TONE);
            outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        }
        StringBuilder pinyin = new StringBuilder();
        try {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
                if (readings != null && readings.length > 0) {
                    if (pinyin.length() > 0) pinyin.append(separator);
                    pinyin.append(readings[0]);
                } else {
                    pinyin.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new PinyinException(text, e);
        }
        return pinyin.toString();
    }
}
