package com.aldelin.appcloud.h5container.sdk.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ColorUtil {

    /**
     * The colour resource as "#RRGGBB".
     */
    public static String getColorByResId(Context context, int resId) {
        int color = ContextCompat.getColor(context, resId);
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
