package com.aldelin.appcloud.plugin.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A plug-in: as installed (sent to the dispatch server) or as offered (with its download src).
 * Two plug-ins are the same when their package names are.
 */
public class Plugin implements Serializable, Cloneable {

    @SerializedName("package_name")
    private String packageName;
    @SerializedName("title")
    private String title;
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    /** 0: built in, 1: external (downloaded). */
    @SerializedName("plugin_type")
    private int pluginType;
    /** 0: a plug-in apk, 1: another resource. */
    @SerializedName("resource_type")
    private int resourceType;
    @SerializedName("src")
    private String src;
    @SerializedName("md5")
    private String md5;
    @SerializedName("update_content")
    private String updateContent;

    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public int getPluginType() { return pluginType; }
    public void setPluginType(int pluginType) { this.pluginType = pluginType; }
    public int getResourceType() { return resourceType; }
    public void setResourceType(int resourceType) { this.resourceType = resourceType; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Plugin)) {
            return false;
        }
        Plugin other = (Plugin) o;
        return packageName != null && packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }

    @Override
    public Plugin clone() {
        try {
            return (Plugin) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return packageName + ":" + versionCode;
    }
}
