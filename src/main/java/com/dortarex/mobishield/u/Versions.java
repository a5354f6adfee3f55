package com.dortarex.mobishield.u;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The host app's version name and code, sent with the engine's update requests. */
public class Versions {
    public static String name(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }

    public static int code(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
