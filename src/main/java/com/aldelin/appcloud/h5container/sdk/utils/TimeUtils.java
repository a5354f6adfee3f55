/*
 * Measures elapsed wall-clock milliseconds between startTrace and endTrace calls that use the same
 * key, and logs the key and the duration.
 */
package com.aldelin.appcloud.h5container.sdk.utils;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class TimeUtils {

    private static ConcurrentHashMap timeMap = new ConcurrentHashMap();

    public static long startTrace(String key) {
        long t = System.currentTimeMillis();
        timeMap.put(key, t);
        return t;
    }


    public static long endTrace(String key) {
        // startTrace must have run for this key first, or the unboxing cast throws. The entry is
        // kept, so a second endTrace still measures from the same start.
        long time = (long) timeMap.get(key);
        long timeTemp = System.currentTimeMillis();
        Log.e("endTrace", key);
        long cal = (timeTemp - time);
        Log.e("endTrace", cal + "");
        return cal;
    }
}
