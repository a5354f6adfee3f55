package com.aldelin.appcloud.sdk.recognition.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
