package com.aldelin.cmm.app.newtasklist.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A file attached to a task or visit record, as the server lists it.
 */
public class TaskListAttachFile extends BaseDomain {
    private static final long serialVersionUID = 1L;
    private String fileName;
    private String fileActualUrl;
    private String physicsFullFileName;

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

    public String getPhysicsFullFileName() {
        return physicsFullFileName;
    }

    public void setPhysicsFullFileName(String physicsFullFileName) {
        this.physicsFullFileName = physicsFullFileName;
    }
}
