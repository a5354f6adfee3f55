/*
 * Process-wide singleton over the "NEW_COMMON_SHARED" preferences file, created lazily from the
 * application context. One shared Editor is reused for every write, and each put commits
 * synchronously, so the value is on disk when the call returns. Getters return false, "" or 0 for
 * absent keys.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.pat.common.FrameworkAppContext;

/**
 * 功能简介 : 本地化存储
 */

public class CommonPreference {

    /**
     * Key names for guide-related entries; the fields are not final.
     */
    public static String GUIDE_VESION = "GUIDE_VESION";
    public static String GUIDE_ENABLE = "GUIDE_ENABLE";
    public static String GUIDE_RESULT = "GUIDE_RESULT";
    public static String GUIDE_USER_CLOSE = "GUIDE_USER_CLOSE";


    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor mEditor;

    private static CommonPreference preference;

    private CommonPreference() {
        sharedPreferences = FrameworkAppContext.getContext().getSharedPreferences("NEW_COMMON_SHARED", Context.MODE_PRIVATE);
        mEditor = sharedPreferences.edit();
    }

    public static CommonPreference getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (preference == null) {
            synchronized (CommonPreference.class) {
                if (preference == null) {
                    preference = new CommonPreference();
                }
            }
        }
        return preference;
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void clear() {
        // Removes every key in this file, not only the guide entries, and commits at once.
        mEditor.clear();
        mEditor.commit();
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
