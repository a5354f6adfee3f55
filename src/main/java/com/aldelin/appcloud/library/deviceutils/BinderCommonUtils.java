/*
 * Wraps PackageManager lookups in static methods synchronized on the class, so concurrent callers
 * take turns. Each list query catches any Throwable and returns a new empty ArrayList instead, so
 * callers get neither null nor an exception from it. getPackageInfo alone lets its failure reach
 * the caller.
 */
package com.aldelin.appcloud.library.deviceutils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class BinderCommonUtils {

    public final synchronized static List<ApplicationInfo> getInstalledApplications(
            PackageManager pm, int flags) {
        try {
            return pm.getInstalledApplications(flags);
        } catch (Throwable e) {
        }

        // A fresh list on each failure, so a caller may add to it without affecting anyone else.
        return new ArrayList<ApplicationInfo>();
    }

    public final synchronized static List<PackageInfo> getInstalledPackages(
            PackageManager pm, int flags) {
        try {
            return pm.getInstalledPackages(flags);
        } catch (Throwable e) {
        }

        return new ArrayList<PackageInfo>();
    }

    /**
     * Unlike the list queries, an unknown package name reaches the caller as
     * NameNotFoundException.
     */
    public final synchronized static PackageInfo getPackageInfo(
            PackageManager pm, String packageName,
            int flags) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }

    public final synchronized static List<ResolveInfo> queryBroadcastReceivers(
            PackageManager pm, Intent intent, int flags) {
        try {
            return pm.queryBroadcastReceivers(intent, flags);
        } catch (Throwable e) {
        }

        return new ArrayList<ResolveInfo>();
    }

    public final synchronized static List<ResolveInfo> queryIntentServices(
            PackageManager pm, Intent intent, int flags) {
        try {
            return pm.queryIntentServices(intent, flags);
        } catch (Throwable e) {
        }

        return new ArrayList<ResolveInfo>();
    }

    public final synchronized static List<ResolveInfo> queryIntentActivities(
            PackageManager pm, Intent intent, int flags) {
        try {
            return pm.queryIntentActivities(intent, flags);
        } catch (Throwable e) {
            // Returning from inside the catch gives the same result as the other queries'
            // fallback.
            return new ArrayList<ResolveInfo>();
        }
    }

}
