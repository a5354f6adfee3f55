/*
 * On Android 8.0 only, this clears a fixed portrait or landscape orientation by writing
 * SCREEN_ORIENTATION_UNSPECIFIED into the activity's private mActivityInfo through reflection.
 * onCreate checks the conditions and modifyRequestedOrientation does the write. getField finds the
 * field by walking the class hierarchy first and then the directly implemented interfaces.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

public class RepluginCompatUtils {

    /**
     * 在 Android 8.0 (API 26) 上, 若 Activity 的方向被指定为竖屏或横屏,
     * 则通过反射将其 ActivityInfo 的方向改为 SCREEN_ORIENTATION_UNSPECIFIED
     *
     * @param activity 需要进行屏幕方向兼容的 Activity
     */
    public static void onCreate(Activity activity) {
        if (activity == null) {
            return;
        }
        int orientation = activity.getRequestedOrientation();
        // Exact equality with O means API 26 alone; API 27 and later, and orientations such as
        // sensor modes, are left as they are.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (
                orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
                        orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            modifyRequestedOrientation(activity);
        }
    }

    /**
     * 修改 Activity 的方向为 SCREEN_ORIENTATION_UNSPECIFIED
     */
    private static void modifyRequestedOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Field mActivityInfoField = getField(activity.getClass(), "mActivityInfo");
            // getField returns null when no class in the chain declares the field, and then
            // nothing is changed.
            if (mActivityInfoField != null) {
                mActivityInfoField.setAccessible(true);

                ActivityInfo activityInfo = (ActivityInfo) mActivityInfoField.get(activity);

                // The ActivityInfo object is modified in place, so no write back to the field is
                // needed. Any reflection failure is swallowed by the catch below, which leaves the
                // orientation unchanged.
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the field of a given class.
     */
    private static Field getField(Class<?> tClass, String fieldName) {
        // first search the field in the full hierarchy in case of private modifier
        Class<?> currentClass = tClass;
        // Moves from the given class up through each superclass using getDeclaredField, so a
        // private field declared in Activity is found from a subclass. The first class that
        // declares the name wins.
        while (currentClass != null) {
            try {
                Field declaredField = currentClass.getDeclaredField(fieldName);
                setAccessible(declaredField, true);

                return declaredField;
            } catch (NoSuchFieldException e) {
                currentClass = currentClass.getSuperclass();
            }
        }

        // then search the field in the public interfaces
        Field mField = null;
        if (tClass != null) {
            Class<?>[] interfaceClasses = tClass.getInterfaces();
            // Only interfaces the starting class implements directly are checked, with getField.
            // If several of them match, the last one in the loop is returned.
            for (Class<?> interfaceClass : interfaceClasses) {
                try {
                    mField = interfaceClass.getField(fieldName);
                } catch (NoSuchFieldException e) {
                }
            }
        }
        return mField;
    }

    private static void setAccessible(final AccessibleObject ao, final boolean accessible) {
        if (ao.isAccessible() != accessible) {
            ao.setAccessible(accessible);
        }
    }

}
