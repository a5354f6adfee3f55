package com.aldelin.appcloud.update.sdk.patch.model;

/**
 * A patch-upgrade push message: the patch (versionCode is its patch code) for the app version
 * appVersionCode.
 */
public class PatchUpdateRespVo {
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String md5;
    private boolean forced;
    private boolean ignore;
    private int appVersionCode;
    private String areaCode;
    private boolean immediatelyCheck;

    public String getUpdateUrl() { return updateUrl; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getUpdateContent() { return updateContent; }
    public String getMd5() { return md5; }
    public boolean isForced() { return forced; }
    public boolean isIgnore() { return ignore; }
    public int getAppVersionCode() { return appVersionCode; }
    public String getAreaCode() { return areaCode; }
    public boolean isImmediatelyCheck() { return immediatelyCheck; }
}
