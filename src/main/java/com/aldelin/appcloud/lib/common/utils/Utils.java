package com.aldelin.appcloud.lib.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.util.Collection;

/**
 * Host context, current activity and small checks shared by the appcloud SDKs.
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Context sHostContext;

    private Utils() {
    }

    public static void initHost(Context context) {
        sHostContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context given to initHost, else the running Application.
     */
    public static Context getHostContext() {
        if (sHostContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    sHostContext = (Context) app;
                }
            } catch (Exception ignored) {
            }
        }
        if (sHostContext == null) {
            throw new IllegalStateException("Utils.initHost(context) was not called");
        }
        return sHostContext;
    }

    public static Activity getCurrentActivity() {
        return ActivityDynamicAccumulator.get().topActivity();
    }

    public static boolean isAppDebug() {
        try {
            ApplicationInfo info = getHostContext().getApplicationInfo();
            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean validateString(String s) {
        return !TextUtils.isEmpty(s) && !"null".equalsIgnoreCase(s.trim());
    }

    public static boolean isListlegal(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isListlegal(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean inArray(String value, String[] array) {
        if (value == null || array == null) {
            return false;
        }
        for (String s : array) {
            if (value.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * External storage root with a trailing separator, or "" when it is not mounted.
     */
    public static String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
