package com.aldelin.appcloud.update.sdk.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.annotations.SerializedName;

/**
 * The installed app as the dispatch request describes it.
 */
public class AppInfo {

    @SerializedName("package_name")
    private String packageName;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("area_code")
    private String areaCode;

    /**
     * The app of context, or null when there is no context or package.
     */
    @SuppressWarnings("deprecation")
    public static AppInfo create(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppInfo info = new AppInfo();
            info.packageName = pi.packageName;
            info.versionCode = pi.versionCode;
            info.versionName = pi.versionName;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
}
