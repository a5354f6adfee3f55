package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/**
 * A file of a publicity-education record.
 */
public class CommBaseFileVOListBean implements Serializable {
    private String id;
    private String name;
    private String fileType;
    private String fullOssUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFullOssUri() {
        return fullOssUri;
    }

    public void setFullOssUri(String fullOssUri) {
        this.fullOssUri = fullOssUri;
    }
}
