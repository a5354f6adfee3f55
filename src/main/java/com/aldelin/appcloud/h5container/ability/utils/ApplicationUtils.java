/*
 * Static helpers that end or restart the app, set the launcher badge count, look up installed
 * packages by name, and hand URLs, files or launches to other apps through intents. The package
 * lookups all read the list from getAllApplicationInfo, and their name matching ignores case.
 */
package com.aldelin.appcloud.h5container.ability.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.aldelin.appcloud.h5container.ability.navigation.NavigationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 关闭、重启、应用程序、角标相关
 */
public class ApplicationUtils {

    public static void exitApplication() {
        NavigationManager.getInstance().exitApplication();
    }

    /**
     * Starts the app's own launch intent again; FLAG_ACTIVITY_CLEAR_TOP clears the activities
     * above an existing instance of that activity in its task.
     */
    public static void restartApplication(final Context context) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 设置角标
     *
     * @param number
     */
    public static void setBadgerNumber(final Context context, int number) {
        // The count is applied only on launchers ShortcutBadger supports; elsewhere the call does
        // nothing.
        if (ShortcutBadger.isBadgeCounterSupported(context)) {
            ShortcutBadger.applyCount(context, number);
        }
    }

    //获取packageName
    public static String getPackageName(Context context) {
        // Falls back from the application context's package name to this context's, then to the
        // process name, keeping the first non-empty one.
        String packageName = context.getApplicationContext().getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getApplicationInfo().processName;
        }
        return packageName;
    }


    /**
     * Matches against the deduplicated package list. An empty appid returns false without
     * scanning, and matching ignores case, so "Com.Example" finds "com.example".
     */
    public static boolean isApplicationExist(Context context, String appid) {
        String[] apps = getAllApplictation(context);
        if (appid.length() > 0) {
            for (String app : apps) {
                if (app.equalsIgnoreCase(appid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects each non-empty package name once, in install-list order; the contains check makes
     * this quadratic in the number of packages.
     */
    public static String[] getAllApplictation(Context context) {
        List<String> ret = new ArrayList<String>();
        List<PackageInfo> packageInfos = getAllApplicationInfo(context);
        for (PackageInfo info : packageInfos) {
            if (!TextUtils.isEmpty(info.packageName)) {
                if (!ret.contains(info.packageName)) {
                    ret.add(info.packageName);
                }
            }
        }
        return ret.toArray(new String[ret.size()]);
    }

    /**
     * Returns the first package whose name equals appId ignoring case, or null when appId is empty
     * or nothing matches; an empty appId still walks the whole list.
     */
    public static PackageInfo getApplicationInfoById(Context context, String appId) {
        List<PackageInfo> packageInfos = getAllApplicationInfo(context);
        PackageInfo info = null;
        for (PackageInfo packageInfo : packageInfos) {
            if (TextUtils.isEmpty(packageInfo.packageName)) {
                continue;
            }
            if (TextUtils.isEmpty(appId)) {
                continue;
            }
            if (packageInfo.packageName.equalsIgnoreCase(appId)) {
                info = packageInfo;
                break;
            }
        }
        return info;
    }

    public static List<PackageInfo> getAllApplicationInfo(Context context) {
        // Flag 0 asks for no optional PackageInfo fields.
        return context.getPackageManager().getInstalledPackages(0);
    }

    public static boolean launchApplication(Context context, String appId) {
        // Launches with a null "data" extra.
        return launchApplication(context, null, appId);
    }

    /**
     * data is put under the "data" extra and may be null. Returns false when appId has no launch
     * intent, else true whenever startActivity does not throw.
     */
    public static boolean launchApplication(Context context, String data, String appId) {
        Intent mIntent = context.getPackageManager().getLaunchIntentForPackage(appId);
        if (mIntent == null) {
            return false;
        }
        mIntent.putExtra("data", data);
        context.startActivity(mIntent);
        return true;
    }


    /**
     * Only http and https URLs go to an external viewer. Other schemes return false without
     * trying, and false also means no app could handle the URL.
     */
    public static boolean loadUrlWithOtherApplication(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
                return true;
            } catch (ActivityNotFoundException exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * Exposes the file through the FileProvider authority with read permission granted, via a
     * chooser. NEW_TASK is set on both intents so a non-activity context can start them. Only
     * ActivityNotFoundException maps to false; other exceptions from getUriForFile or
     * startActivity propagate.
     */
    public static boolean openFileWithOtherApplication(Context context, String path) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            // 获取文件file的MIME类型
            String type = FileTypeUtils.getMIMEType(path);
            //设置intent的data和Type属性
            intent.setDataAndType(FileProvider.getUriForFile(context, ProviderUtil.getAuthorities(), new File(path)), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "请选择对应的软件打开该附件！");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

}
