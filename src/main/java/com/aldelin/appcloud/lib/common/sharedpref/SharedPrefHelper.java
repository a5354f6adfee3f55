package com.aldelin.appcloud.lib.common.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.appcloud.lib.common.utils.Utils;

/**
 * The app cloud's own preferences file, in the host app's context.
 */
public class SharedPrefHelper {
    private static final String FILE_NAME = "aldelin_appcloud_pref";
    private static SharedPrefHelper instance;
    private final SharedPreferences prefs;

    private SharedPrefHelper(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefHelper getInstance() {
        if (instance == null) {
            instance = new SharedPrefHelper(Utils.getHostContext());
        }
        return instance;
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
