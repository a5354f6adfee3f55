package com.aldelin.android.lib.kernel.util;

/**
 * Colour conversions.
 */
public class ColorUtil {

    /** The colour as "#AARRGGBB", two hex digits a channel. */
    public static String int2Hex2(int color) {
        return String.format("#%08X", color);
    }
}
