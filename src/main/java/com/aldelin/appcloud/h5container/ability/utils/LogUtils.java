/*
 * Thin wrappers over android.util.Log that print only while the persisted log switch, read through
 * SettingUtils.getInstance().getIsLog(), is true. The one-argument overloads pass a fixed default
 * tag to the two-argument ones.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private final static String DEFAULT_TAG = "AbilityAPI";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        // The switch is read from storage on each call, so a change made through setIsLog or
        // setBaseConfig applies to the next message.
        if (SettingUtils.getInstance().getIsLog()) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (SettingUtils.getInstance().getIsLog()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (SettingUtils.getInstance().getIsLog()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (SettingUtils.getInstance().getIsLog()) {
            Log.e(tag, msg);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

}
