package com.aldelin.cmm.app.pptp.provider.pojo.result;

/**
 * The answer of /scs/pocMss/upload: the uploaded file's address on the IM server (port/path).
 */
public class UploadFaileObj {
    private String relativeUrl;

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    @Override
    public String toString() {
        return "UploadFaileObj{" +
                "relativeUrl=" + relativeUrl +
                '}';
    }
}
