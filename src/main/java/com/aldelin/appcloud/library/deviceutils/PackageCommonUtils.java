/*
 * Wraps Android PackageManager lookups about installed packages and starts the system install and
 * uninstall screens through intents. The lookups cover version, label, application info, system
 * flag, existence, signing certificate and the installed list. Every method is static and takes
 * the caller's Context or a PackageInfo. Most methods catch lookup failures and return a fallback
 * instead, such as 0, the package name, null, false or an empty list, so callers must test for
 * these values rather than expect exceptions. Version lookups go through
 * BinderCommonUtils.getPackageInfo, while the other lookups call the PackageManager directly.
 */
package com.aldelin.appcloud.library.deviceutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class PackageCommonUtils {

    /**
     * 获取应用程序版本号
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static int getPackageVersionCode(Context context, String pkgName) {
        // Stays 0 if the lookup or the field read throws, a null PackageInfo included, so 0
        // doubles as "not found".
        int versionCode = 0;
        try {
            PackageInfo pInfo = BinderCommonUtils.getPackageInfo(context.getPackageManager(), pkgName, 0);
            versionCode = pInfo.versionCode;
        } catch (Throwable e) {
            // do nothing
        }
        return versionCode;
    }

    /**
     * 获取应用程序版本
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static String getPackageVersionName(Context context, String pkgName) {
        // Fallback returned when nothing better is found; for package "com.x" it is
        // "com.x-empty-version".
        String defaultVersionName = pkgName + "-empty-version";
        String version = defaultVersionName;
        try {
            PackageInfo pInfo = BinderCommonUtils.getPackageInfo(context.getPackageManager(), pkgName, 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            // The numeric versionCode wins over versionName: versionCode 42 with versionName "1.2"
            // returns "42". Only a zero code falls back to the name, and a null name keeps the
            // fallback.
            if (versionCode != 0) {
                version = String.valueOf(versionCode);
            } else if (versionName != null) {
                version = versionName;
            }
        } catch (Throwable e) {
            // do nothing
        }
        return version;
    }

    /**
     * 获取应用程序的名字
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getPackageAppName(Context context, String packageName) {
        // Starts as the package name so a failed lookup still yields a readable value.
        String label = packageName;
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getPackageManager();
            ai = pm.getApplicationInfo(packageName, 0);
            // getApplicationLabel returns a CharSequence; a label that is not a String makes the
            // cast throw, and the catch then keeps the package name.
            label = (String) pm.getApplicationLabel(ai);
        } catch (Throwable e) {

        }
        return label;
    }

    /**
     * 触发安装
     *
     * @param context
     * @param mAppFile
     */
    public static boolean install(Context context, File mAppFile) {
        // Rejects a null, missing or directory path before any intent is built, returning false.
        // True only means the installer screen was requested, not that installation succeeded.
        if (mAppFile == null || !mAppFile.exists() || !mAppFile.isFile()) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI paired with the APK MIME type lets ACTION_VIEW resolve to an installer
        // activity.
        Uri uri = Uri.fromFile(mAppFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 触发卸载
     *
     * @param packageName
     */
    public static void uninstall(Context context, String packageName) {
        // Null or empty package names are ignored silently.
        if (CheckNullUtil.isEmpty(packageName)) {
            return;
        }
        // ACTION_DELETE expects the target as a package: scheme URI, e.g. package:com.example.app.
        Uri uri = Uri.parse("package:" + packageName);

        Intent uninstall_intent = new Intent(Intent.ACTION_DELETE, uri);

        uninstall_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // First targets the named installer package explicitly. If starting that fails, the catch
        // clears the package restriction and lets the system pick any handler for ACTION_DELETE.
        // An exception from that second start is not caught and reaches the caller.
        try {
            uninstall_intent.setPackage("com.android.packageinstaller");
            context.startActivity(uninstall_intent);
        } catch (Throwable e) {
            e.printStackTrace();
            uninstall_intent.setPackage(null);
            context.startActivity(uninstall_intent);
        }
    }

    /**
     * Returns null for an empty name or an uninstalled package, logging the miss rather than
     * throwing. The flags pass straight to PackageManager to choose extra data such as signatures.
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName, int flags) {
        PackageInfo info = null;
        if (CheckNullUtil.isEmpty(pkgName)) {
            return info;
        }
        PackageManager pm = context.getPackageManager();
        try {
            info = pm.getPackageInfo(pkgName, flags);
        } catch (Exception e) {
            DeviceLog.d("PMUtil", "package name:" + pkgName + " cant find!");
        }
        return info;
    }

    /**
     * Maps a uid to the name PackageManager reports for it; null when the uid is unknown or the
     * call throws.
     */
    public static String getNameForUid(Context context, int uid) {
        String pkgName = null;

        try {
            PackageManager pm = context.getPackageManager();
            pkgName = pm.getNameForUid(uid);
        } catch (Exception e) {
            DeviceLog.d("PMUtil", "uid:" + uid + " cant find!");
        }
        return pkgName;
    }

    /**
     * Takes already-fetched ApplicationInfo and returns null, not the package name, when there is
     * no info or no label.
     */
    public static String getApplicationLabel(Context context, ApplicationInfo info) {
        if (null == info) {
            return null;
        }
        String labelName = null;
        PackageManager pm = context.getPackageManager();
        CharSequence label = pm.getApplicationLabel(info);
        if (label != null) {
            labelName = label.toString();
        }

        return labelName;
    }

    /**
     * Returns null both for empty names and for packages that are not found.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String pkgName, int flags) {
        ApplicationInfo info = null;
        if (CheckNullUtil.isEmpty(pkgName)) {
            return info;
        }
        PackageManager pm = context.getPackageManager();
        try {
            info = pm.getApplicationInfo(pkgName, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }


    /**
     * Tests the FLAG_SYSTEM bit; an unknown package gives false, the same as a user-installed one.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        if (CheckNullUtil.isEmpty(packageName)) {
            return false;
        }

        boolean isSystem = false;

        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            if (ai != null && ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
                isSystem = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSystem;
    }

    /**
     * Only NameNotFoundException is caught here, so other runtime failures from the lookup
     * propagate to the caller.
     */
    public static boolean isExistApp(Context context, String packageName) {
        if (CheckNullUtil.isEmpty(packageName)) {
            return false;
        }

        boolean exist = false;

        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
            if (ai != null) {
                exist = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return exist;

    }

    /**
     * @brief 判断app是否是系统apk
     */
    public static boolean isSystemApp(ApplicationInfo ai) {

        // Same FLAG_SYSTEM test as the package-name overload, but on info the caller already
        // holds; null gives false.
        return (ai != null && ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
    }

    /**
     * Needs a PackageInfo fetched with signature flags; otherwise signatures is null and the
     * result is null. Only the first certificate is used.
     */
    public static byte[] getSignature(PackageInfo pi) {
        if (null == pi) {
            return null;
        }
        byte[] result = null;
        Signature[] signs = pi.signatures;
        if (null == signs || signs.length == 0) {
            return result;
        }
        result = getPublicKeyBytes(signs[0].toByteArray());
        return result;
    }

    // Returns the certificate's serial number bytes
    private static byte[] getPublicKeyBytes(final byte[] pubKey) {
        // Parse failures are printed and yield null. BigInteger.toByteArray gives big-endian two's
        // complement, so serial 255 becomes the two bytes 0x00 0xFF.
        byte[] result = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(pubKey));
            BigInteger publicKey = cert.getSerialNumber();
            result = publicKey.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * synchronized serialises concurrent calls on the class lock. On failure the exception is
     * printed and an empty list is returned instead of throwing.
     */
    public static synchronized List<ApplicationInfo> getInstalledApplications(Context context, int flags) {
        try {
            return context.getPackageManager().getInstalledApplications(flags);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ApplicationInfo>();
        }
    }

}
