package com.aldelin.appcloud.update.sdk.model;

/**
 * An app-upgrade push message.
 */
public class AppUpdateRespVo {
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String md5;
    private boolean forced;
    private boolean ignore;
    private String areaCode;
    private boolean immediatelyCheck;

    public String getUpdateUrl() { return updateUrl; }
    public int getVersionCode() { return versionCode; }
    public String getVersionName() { return versionName; }
    public String getUpdateContent() { return updateContent; }
    public String getMd5() { return md5; }
    public boolean isForced() { return forced; }
    public boolean isIgnore() { return ignore; }
    public String getAreaCode() { return areaCode; }
    public boolean isImmediatelyCheck() { return immediatelyCheck; }
}
