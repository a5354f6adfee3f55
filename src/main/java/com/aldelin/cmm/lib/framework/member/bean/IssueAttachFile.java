package com.aldelin.cmm.lib.framework.member.bean;

import java.io.Serializable;

/**
 * An attachment (photo, sound, file) of a record: its id once on the server, its name and its
 * local path or server URL. play and progress hold a sound file's playback state in the lists.
 */
public class IssueAttachFile implements Serializable {
    private Long id;
    private String fileName;
    private String fileActualUrl;
    public transient boolean play;
    public transient float progress;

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
}
