/*
 * Keeps the app's primary, primary-dark and accent colors as global static strings. Each color can
 * be set as a string or as an int, which ColorUtil.int2Hex2 turns into a string. Only colorPrimary
 * has a default value. The other two stay null until they are set, so any reader of them must
 * handle null.
 */
package com.aldelin.android.lib.kernel;

import com.aldelin.android.lib.kernel.util.ColorUtil;

public class TQStyle {

    public static void setColorPrimary(String colorPrimary) {
        TQStyle.colorPrimary = colorPrimary;
    }

    public static void setColorPrimary(int color) {
        // The wait dialog passes getColorPrimary to Color.parseColor, so whatever int2Hex2 returns
        // must be a string that parseColor accepts.
        TQStyle.colorPrimary = ColorUtil.int2Hex2(color);
    }

    /**
     * This default is what the wait dialog's spinner uses when nothing overrides it, so it has to
     * stay parseable by Color.parseColor.
     */
    private static String colorPrimary = "#A5DC86";

    public static String getColorPrimary() {
        return colorPrimary;
    }

    public static String getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public static void setColorPrimaryDark(String colorPrimaryDark) {
        TQStyle.colorPrimaryDark = colorPrimaryDark;
    }

    public static void setColorPrimaryDark(int color) {
        TQStyle.colorPrimaryDark = ColorUtil.int2Hex2(color);
    }

    private static String colorPrimaryDark;

    public static String getColorAccent() {
        return colorAccent;
    }

    public static void setColorAccent(String colorAccent) {
        TQStyle.colorAccent = colorAccent;
    }

    public static void setColorAccent(int color) {
        TQStyle.colorAccent = ColorUtil.int2Hex2(color);
    }

    private static String colorAccent;
}
