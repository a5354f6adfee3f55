package org.garrotra.framework.updatepluginlib.model;

import java.io.Serializable;

/**
 * A version offered by the server.
 */
public class Update implements Serializable {
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private boolean ignore;
    private String md5;

    public String getUpdateUrl() { return updateUrl; }
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }
    public boolean isForced() { return forced; }
    public void setForced(boolean forced) { this.forced = forced; }
    public boolean isIgnore() { return ignore; }
    public void setIgnore(boolean ignore) { this.ignore = ignore; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
