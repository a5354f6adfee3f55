package com.aldelin.appcloud.track.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The trace SDK's own state (alarm state and the like), in "track_state".
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("track_state", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                return null;
            }
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
