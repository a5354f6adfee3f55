package com.aldelin.appcloud.update.sdk.patch.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.aldelin.appcloud.update.sdk.patch.PatchCodeSp;
import com.google.gson.annotations.SerializedName;

/**
 * The installed app and its current patch, as the patch dispatch request describes them.
 */
public class PatchInfo {
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("patch_code")
    private int patchCode;
    @SerializedName("area_code")
    private String areaCode;

    @SuppressWarnings("deprecation")
    public static PatchInfo create(Context context) {
        PatchInfo info = new PatchInfo();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.packageName = pi.packageName;
            info.versionCode = pi.versionCode;
            info.versionName = pi.versionName;
        } catch (Exception e) {
            info.packageName = context.getPackageName();
        }
        info.patchCode = PatchCodeSp.getInstance().getCurrentPatchCode();
        return info;
    }

    public String getPackageName() { return packageName; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public int getPatchCode() { return patchCode; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
}
