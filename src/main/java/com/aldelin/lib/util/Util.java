package com.aldelin.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

public class Util {

    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern ENGLISH_NAME = Pattern.compile("^[A-Za-z][A-Za-z .,'&()-]*$");
    private static final Pattern WEB_SITE = Pattern.compile(
            "^((https?|ftp)://)?([A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(:\\d{1,5})?(/[\\w\\-./?%&=#~+]*)?$");
    /** Characters a name may not hold. */
    private static final Pattern ILLEGAL_CHAR = Pattern.compile("[`~!@#$%^&*+=|{}':;\",\\[\\].<>/?\\\\！￥…&*—|{}【】‘；：”“’。，、？]");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    /** A usable value: not null, not blank and not the text "null". */
    public static boolean isLegal(CharSequence s) {
        if (s == null) return false;
        String t = s.toString().trim();
        return t.length() > 0 && !"null".equalsIgnoreCase(t);
    }

    public static boolean isLegal(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isLegal(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    public static boolean isLegal(Object[] a) {
        return a != null && a.length > 0;
    }

    public static String getString(int resId) {
        return UtilLibrary.getContext().getString(resId);
    }

    /** The app's versionName, "" when it can't be read. */
    public static String getAppVersion() {
        Context context = UtilLibrary.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system installer on the APK at path, shared through the app's FileProvider.
     * False when there is no such file.
     */
    public static boolean installAPK(Context context, String path) {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }

    public static Integer convertToInt(Object value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean validateMail(String mail) {
        return mail != null && MAIL.matcher(mail.trim()).matches();
    }

    public static boolean validateEnglishName(String name) {
        return name != null && ENGLISH_NAME.matcher(name.trim()).matches();
    }

    public static boolean validateWebSite(String web) {
        return web != null && WEB_SITE.matcher(web.trim()).matches();
    }

    /** True when the text holds none of the special characters. */
    public static boolean validateIllegalChar(String s) {
        return s != null && !ILLEGAL_CHAR.matcher(s).find();
    }
}
