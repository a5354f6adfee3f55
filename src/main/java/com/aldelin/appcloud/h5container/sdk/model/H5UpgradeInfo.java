package com.aldelin.appcloud.h5container.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One H5 app in a dispatch request (the installed version) or answer (the version to download).
 */
public class H5UpgradeInfo {
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("version_code")
    private int versionCode;
    private String src;
    private String md5;
    private int forced;
    @SerializedName("update_content")
    private String updateContent;
    @SerializedName("resource_type")
    private int resourceType;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getForced() {
        return forced;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof H5UpgradeInfo)) return false;
        H5UpgradeInfo that = (H5UpgradeInfo) o;
        return packageName != null ? packageName.equals(that.packageName) : that.packageName == null;
    }

    @Override
    public int hashCode() {
        return packageName != null ? packageName.hashCode() : 0;
    }
}
