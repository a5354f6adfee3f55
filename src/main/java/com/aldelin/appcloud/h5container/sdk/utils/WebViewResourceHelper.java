package com.aldelin.appcloud.h5container.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * On Android 5.0/5.1 a WebView made after the system WebView package was updated misses that
 * package's resources: adds its path to the app's assets there.
 */
public class WebViewResourceHelper {
    private static boolean added;

    public static boolean addChromeResourceIfNeeded(Context context) {
        if (added || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return false;
        }
        try {
            String packageName = "com.android.webview";
            String dir = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
            AssetManager assets = context.getResources().getAssets();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, dir);
            added = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return added;
    }
}
