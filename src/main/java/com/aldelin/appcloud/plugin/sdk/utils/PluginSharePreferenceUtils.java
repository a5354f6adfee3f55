/*
 * Keeps one shared wrapper over a private SharedPreferences file, storing string values under
 * their own keys and int versions under the key plus ":version", so a string and its version never
 * collide.
 */
package com.aldelin.appcloud.plugin.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PluginSharePreferenceUtils {
    private SharedPreferences sharedPreferences; // SharePreference
    private static final String FILE_NAME = "tq_plugin_share";

    private static volatile PluginSharePreferenceUtils instance = null;


    /**
     * Double-checked locking on a volatile field builds a single instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static PluginSharePreferenceUtils getInstance(Context context) {
        if (null == instance) {
            synchronized (PluginSharePreferenceUtils.class) {
                if (null == instance) {
                    instance = new PluginSharePreferenceUtils(context);
                }
            }
        }
        return instance;
    }
    private PluginSharePreferenceUtils(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void set(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously on API 9 and later; older releases fall back to the
        // synchronous commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    public String get(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void setVersion(String key, int version) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With key "theme", the version is stored under "theme:version", beside any string kept
        // under "theme".
        editor.putInt(key + ":version", version);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    public int getVersion(String key, int defValue) {
        return sharedPreferences.getInt(key + ":version", defValue);
    }
}
