/*
 * On Android P and later, uses reflection on framework classes at application creation to keep the
 * platform's hidden-API access warning dialog from appearing. Two independent try blocks run in
 * sequence, and each prints and swallows its own failure so that one failing does not skip the
 * other. getTag returns null and onStop is empty.
 */
package com.aldelin.cmm.sichuan.observer;

import android.app.Application;
import android.os.Build;

import com.aldelin.lib.router.lifecycle.AppLCObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WarningDialogLCO extends AppLCObserver {
    @Override
    public void onCreate(Application application) {
        closeAndroidPDialog();
    }

    /**
     * 解除 Android p的訪問警告
     */
    private void closeAndroidPDialog() {
        // The hidden-API warning exists only from API 28 (P), so earlier versions skip all
        // reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Looks up the String constructor of PackageParser$Package and makes it accessible;
            // the result is not kept.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; the call returns this
            // process's ActivityThread instance.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Setting mHiddenApiWarningShown to true makes the framework treat the warning as
            // already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void onStop() {

    }
}
