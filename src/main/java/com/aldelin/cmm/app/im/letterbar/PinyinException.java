package com.aldelin.cmm.app.im.letterbar;

/**
 * A text that PinyinHelper can't write in pinyin.
 */
public class PinyinException extends Exception {
    public PinyinException(String message, Throwable cause) {
        super(message, cause);
    }
}
