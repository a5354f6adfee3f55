package org.garrotra.framework.updatepluginlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * The installed version code of this app, or -1.
     */
    @SuppressWarnings("deprecation")
    public static int getApkVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Lower-case hex MD5 of a file.
     */
    public static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_plugin_ignore_version", Context.MODE_PRIVATE);
    }

    public static void saveIgnoreVersion(Context context, int versionCode) {
        prefs(context).edit().putBoolean(String.valueOf(versionCode), true).apply();
    }

    public static boolean isIgnoredVersion(Context context, int versionCode) {
        return prefs(context).getBoolean(String.valueOf(versionCode), false);
    }
}
