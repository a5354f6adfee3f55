package com.aldelin.cmm.h5.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The container settings (strategy, cache, remote debugging) kept across starts.
 */
public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "h5container_setting";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.edit().putBoolean(key, value).commit();
    }
}
