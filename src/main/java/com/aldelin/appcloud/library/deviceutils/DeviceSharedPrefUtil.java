/*
 * Stores and reads long, String and boolean values in one private preferences file. Each setter
 * opens a fresh editor, writes a single key and calls apply. That updates the in-memory values at
 * once and writes them to disk in the background.
 */
package com.aldelin.appcloud.library.deviceutils;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceSharedPrefUtil {//sharepreferences的封装存储类
    public static long kContinueSessionMillis = 30000L;//默认值（30秒）

    private SharedPreferences preferences = null;//SharedPreferences对象的声明
    private SharedPreferences.Editor edit = null;//SharedPreferences的Editor对象的声明

    public DeviceSharedPrefUtil(Context context) {//参数为当前的上下文
        preferences = context.getSharedPreferences("Aldelin_Device_SharedPref",
                Context.MODE_PRIVATE);//preferences的类型与文件的保存方式
    }

    public void setValue(String keyName, long value) {
        edit = preferences.edit();
        edit.putLong(keyName, value);
        edit.apply();
    }

    public void removeKey(String keyName) {
        edit = preferences.edit();
        edit.remove(keyName);
        edit.apply();
    }

    public void setValue(String keyName, String value) {
        edit = preferences.edit();
        edit.putString(keyName, value);
        edit.apply();
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setValue(String keyName, Boolean value) {
        edit = preferences.edit();
        edit.putBoolean(keyName, value);
        edit.apply();
    }

    public long getValue(String keyName, long defValue) {
        return preferences.getLong(keyName, defValue);
    }

    public String getValue(String keyName, String defValue) {
        return preferences.getString(keyName, defValue);
    }

    /**
     * A null default is unboxed too and throws; reading a key stored under another type throws
     * ClassCastException.
     */
    public Boolean getValue(String keyName, Boolean defValue) {
        return preferences.getBoolean(keyName, defValue);
    }
}
