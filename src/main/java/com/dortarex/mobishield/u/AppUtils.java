/*
 * Reads package data from the Android PackageManager: all installed apps, an APK archive's info,
 * and a named package's signatures. getSignMd5 hashes the first of those signatures into a 16-byte
 * MD5. Failures on the signature path are logged and returned as null rather than thrown.
 */
package com.dortarex.mobishield.u;

import app.scan.AppLog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;

import java.util.List;

public class AppUtils {
    /**
     * Utils.comm gives "dds_AppUtils".
     */
    public static final String TAG = Utils.comm(AppUtils.class);

    /**
     * 获取所以已安装的 App
     */
    public static List<PackageInfo> getAllApps(Context context) {
        return context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
    }

    /**
     * 根据文件路径获取对应的 PackageInfo
     *
     * @param context 上下文
     * @param apkPath 文件路径例如 /sdcard/test.apk
     */
    public static PackageInfo getPkgInfo(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Parses the archive without installing it; the platform returns null when the file cannot
        // be parsed.
        return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES | PackageManager.GET_ACTIVITIES);
    }

    public static Signature[] getRawSignature(Context context, String pkgName) {
        // A null or empty name, an unknown package and missing info each return null, so callers
        // must null-check.
        if (pkgName == null || pkgName.length() == 0)
        {
        	AppLog.error(TAG,"获取签名失败，包名为 null");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(pkgName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        	AppLog.error(TAG,"包名没有找到...");
            return null;
        }

        if (packageInfo == null) {
        	AppLog.error(TAG,"信息为 null, 包名 = " + pkgName);
            return null;
        }

        return packageInfo.signatures;
    }

    /**
     * 获取对应 App 签名信息
     */
    public static byte[] getSignMd5(Context context, String pkgName) {
        Signature[] sigs = getRawSignature(context, pkgName);
        byte[] signBytes = null;
        if (sigs != null) {
        	// Only the first signature is hashed, so a package signed with several certificates
        	// yields the MD5 of the first one alone.
        	signBytes = Utils.getMD5(sigs[0].toByteArray());
        }
        return signBytes;
    }
    
    public static String getUniqueAndroidId(Context context){
		return Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}
}
