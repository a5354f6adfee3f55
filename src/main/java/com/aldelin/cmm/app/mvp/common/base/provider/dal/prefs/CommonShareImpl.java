/*
 * Lazily created singleton over the "gis2DLayerManage" preferences file, with one reused Editor
 * whose writes commit synchronously. Unlike CommonPreference, the getters here take their fallback
 * value from the caller.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldelin.pat.common.FrameworkAppContext;

/**
 * 功能简介 : 通用版本化地址存储类
 */

public class CommonShareImpl {
    private SharedPreferences mSp;
    private SharedPreferences.Editor mEditor;
    private static CommonShareImpl spUtils;

    private CommonShareImpl() {
        mSp = FrameworkAppContext.getContext().getSharedPreferences("gis2DLayerManage", Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }

    public static CommonShareImpl getInstance() {
        // The repeated check under the lock keeps concurrent first calls from creating two
        // instances.
        if (spUtils == null) {
            synchronized (CommonShareImpl.class) {
                if (spUtils == null) {
                    spUtils = new CommonShareImpl();
                }
            }
        }
        return spUtils;
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    /**
     * The second argument is returned only when the key is absent.
     */
    public boolean getBoolean(String key, boolean value) {
        return mSp.getBoolean(key, value);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String getString(String key, String value) {
        return mSp.getString(key, value);
    }

}
