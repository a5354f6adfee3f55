package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/**
 * A stored attachment: the upload answer (its oss key, name, type, link) and, in a request, the key alone.
 */
public class AttachFileResult implements Serializable {
    private String tqossUrl;
    private String fileName;
    private String fileType;
    private String fileUrl;
    private String uri;

    public AttachFileResult() {
    }

    public AttachFileResult(String tqossUrl) {
        this.tqossUrl = tqossUrl;
    }

    public String getTqossUrl() {
        return tqossUrl;
    }

    public void setTqossUrl(String tqossUrl) {
        this.tqossUrl = tqossUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /** The uploaded file's full address, which the upload answers as fileUrl. */
    public String getFullUrl() {
        return fileUrl;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
