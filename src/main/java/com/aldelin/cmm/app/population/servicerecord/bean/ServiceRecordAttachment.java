package com.aldelin.cmm.app.population.servicerecord.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * A file attached to a service record.
 */
public class ServiceRecordAttachment extends BaseDomain {
    private static final long serialVersionUID = 1L;
    private String fileName;
    private String fileActualUrl;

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
