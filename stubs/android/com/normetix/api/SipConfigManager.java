/*
 * Stand-in for com.normetix.api.SipConfigManager of the vendor SIP/PoC SDK (not served by any
 * registry): the SIP media settings, kept in the SDK's own preferences file.
 */
package com.normetix.api;

import android.content.Context;
import android.content.SharedPreferences;

public class SipConfigManager {
    private static final String PREFS = "sip_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setPreferenceIntegerValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setPreferenceStringValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPreferenceBooleanValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPreferenceIntegerValue(Context context, String key, Integer defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static String getPreferenceStringValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean getUseUsb(Context context) {
        return prefs(context).getBoolean("USE_USB_CAMERA", false);
    }

    public static int getEncodeFormat(Context context) {
        return prefs(context).getInt("encodec_format", 0);
    }

    public static int getDecodeFormat(Context context) {
        return prefs(context).getInt("decodec_format", 0);
    }

    public static int getOrientation(Context context) {
        return prefs(context).getInt("anpuORIENTATION", 1);
    }

    public static String getVideoRatio(Context context) {
        return prefs(context).getString("is_ratio", "640X480");
    }
}
