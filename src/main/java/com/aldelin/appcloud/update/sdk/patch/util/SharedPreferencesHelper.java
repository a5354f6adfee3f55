/*
 * Wraps the private SharedPreferences file "tq_tinker_patch" in a process-wide singleton with
 * typed get and put methods, keeping the first context passed to getInstance. Every write uses
 * commit, so it is stored synchronously before put returns, and putting a null string removes the
 * key.
 */
package com.aldelin.appcloud.update.sdk.patch.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    public static final String PATCH_CODE = "patch_code";
    public static final String LIKELY_PATCH_CODE = "likely_patch_code";
    private static final String fileName = "tq_tinker_patch";
    private static SharedPreferencesHelper instance;
    private Context mContext;
    private SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        mContext = context;
        sp = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public float get(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    /**
     * int has its own method names because an int argument to get or put would bind to the long
     * overload, the most specific widening match. That would store a long, which getInt would then
     * fail to read with a ClassCastException.
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void put(String key, String value) {
        // A null value cannot be stored, so the key is removed instead and later get calls return
        // their default.
        if (value == null) {
            sp.edit().remove(key).commit();
        } else {
            sp.edit().putString(key, value).commit();
        }

    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).commit();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).commit();
    }
}
