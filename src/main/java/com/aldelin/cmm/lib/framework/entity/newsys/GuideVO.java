/*
 * Plain holder of two strings, ossUri and fullOssUri, each with its own getter and setter, so
 * setting one never changes the other.
 */
package com.aldelin.cmm.lib.framework.entity.newsys;

public class GuideVO {
    private String ossUri;
    private String fullOssUri;

    public String getOssUri() {
        return ossUri;
    }

    public void setOssUri(String ossUri) {
        this.ossUri = ossUri;
    }

    public String getFullOssUri() {
        return fullOssUri;
    }

    public void setFullOssUri(String fullOssUri) {
        this.fullOssUri = fullOssUri;
    }
}
