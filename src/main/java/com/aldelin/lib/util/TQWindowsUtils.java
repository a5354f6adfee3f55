package com.aldelin.lib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read by init (UtilLibrary.init calls it).
 */
public class TQWindowsUtils {

    public static Integer SCREEN_WIDTH = 0;
    public static Integer SCREEN_HEIGHT = 0;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
