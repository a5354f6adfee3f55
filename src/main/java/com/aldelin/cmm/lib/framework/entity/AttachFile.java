package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * An attachment of a record: id, name and URL.
 */
public class AttachFile implements Serializable {
    private Long id;
    private String fileName;
    private String fileActualUrl;
    private String fileType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileActualUrl() {
        return fileActualUrl;
    }

    public void setFileActualUrl(String fileActualUrl) {
        this.fileActualUrl = fileActualUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
