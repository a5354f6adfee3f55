/*
 * Stand-in for com.normetix.utils.SettingUtils of the vendor SIP/PoC SDK (not served by any
 * registry): its click guard.
 */
package com.normetix.utils;

import android.os.SystemClock;

public class SettingUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClick = -MIN_CLICK_INTERVAL;

    /** True when a second has passed since the last click that passed. */
    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= MIN_CLICK_INTERVAL) {
            lastClick = now;
            return true;
        }
        return false;
    }
}
