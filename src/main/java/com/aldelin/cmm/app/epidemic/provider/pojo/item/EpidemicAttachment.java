/*
 * Plain data holder for one attachment record, found in an assist-control result's attachment
 * list. It adds module key, target id, size and file-name fields to BaseDomain. The editor
 * activity reads only the actual URL, the file name and the inherited id, and copies them into
 * IssueAttachFile objects for its file view.
 */
package com.aldelin.cmm.app.epidemic.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class EpidemicAttachment extends BaseDomain {
    private String moduleKey;
    private Long targetId;
    //文件大小
    private Long fileSize;
    private String extFileName;
    private String fileName;
    private String fileActualUrl;

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getExtFileName() {
        return extFileName;
    }

    public void setExtFileName(String extFileName) {
        this.extFileName = extFileName;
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
