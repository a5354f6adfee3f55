/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members the
 * code calls. Downloads run for real over HttpURLConnection on a worker thread.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg, Throwable tr) {
        Log.e("xUtils", String.valueOf(msg), tr);
    }
}
