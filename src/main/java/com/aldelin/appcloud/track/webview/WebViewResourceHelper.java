package com.aldelin.appcloud.track.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * On Android 5.0–6.0 the system WebView's own resources must be in the app's AssetManager, or
 * its long-press menus crash; this adds them once.
 */
public class WebViewResourceHelper {

    private static boolean added = false;

    public static synchronized boolean addChromeResourceIfNeeded(Context context) {
        if (added || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return added;
        }
        try {
            PackageInfo webView = (PackageInfo) Class.forName("android.webkit.WebViewFactory")
                    .getMethod("getLoadedPackageInfo").invoke(null);
            if (webView == null) {
                return false;
            }
            AssetManager assets = context.getResources().getAssets();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, webView.applicationInfo.sourceDir);
            added = true;
        } catch (Exception ignored) {
        }
        return added;
    }
}
