package com.aldelin.cmm.app.materiallibrary.entity;

import java.io.Serializable;

/**
 * One attachment of a material: its name and where it is (a local path before upload, the
 * server's path after).
 */
public class MyProfileAttachFile implements Serializable {
    private String fileName;
    private String fileActualUrl;
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileActualUrl() {
        return fileActualUrl;
    }

    public void setFileActualUrl(String fileActualUrl) {
        this.fileActualUrl = fileActualUrl;
    }
}
