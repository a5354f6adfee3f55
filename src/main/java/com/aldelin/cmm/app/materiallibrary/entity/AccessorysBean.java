package com.aldelin.cmm.app.materiallibrary.entity;

/**
 * A file of a knowledge document: its name, size in bytes and server path.
 */
public class AccessorysBean {
    private String fileName;
    private long fileSize;
    private String fileActualUrl;

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileActualUrl() {
        return fileActualUrl;
    }

    @Override
    public String toString() {
        return fileName + " " + fileActualUrl;
    }
}
