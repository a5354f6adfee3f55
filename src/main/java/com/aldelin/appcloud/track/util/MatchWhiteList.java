package com.aldelin.appcloud.track.util;

import android.content.Context;

import com.aldelin.appcloud.library.deviceutils.DeviceCommonUtil;

/**
 * Whether this device is on the off-screen whitelist (names each ending with a comma).
 */
public class MatchWhiteList {
    public static boolean isInWhiteList(Context context) {
        String name = DeviceCommonUtil.getDeviceName();
        if (name == null || name.length() == 0) {
            return false;
        }
        return ("," + SharedPreferencesConfig.getInstance(context).getForbidOffScreenWhitelist()).contains("," + name + ",");
    }
}
