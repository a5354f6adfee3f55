package com.aldelin.appcloud.h5container.sdk.kprogresshub;

import android.content.Context;

class Helper {
    private static float scale;

    public static int dpToPixel(float dp, Context context) {
        if (scale == 0) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dp * scale);
    }
}
