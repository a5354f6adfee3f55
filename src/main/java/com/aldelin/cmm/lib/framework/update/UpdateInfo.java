/*
 * Holds a package name and the URL it is downloaded from; neither field is checked for null.
 */
package com.aldelin.cmm.lib.framework.update;

public class UpdateInfo {
    public String packageName;
    public String downloadUrl;

    public UpdateInfo() {
    }
    
    public UpdateInfo(String packageName, String downloadUrl) {
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
    }
}
