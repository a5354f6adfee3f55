/*
 * Plain data holder for one file attached to a coordination record, with getters and setters over
 * six fields plus whatever BaseDomain adds. The detail screen matches an attachment by fileName,
 * warns when fileSize is over 5 MB, and turns fileActualUrl into both a local save path and a
 * download address.
 */
package com.aldelin.cmm.app.court.provider.pojo.result;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class CoordinationAttachment extends BaseDomain {

    private String moduleKey;
    private Long targetId;

    /**
     * Compared by the detail screen against 5 * 1024 * 1024, so it is treated as a byte count.
     */
    private Long fileSize;
    private String extFileName;
    private String fileName;
    /**
     * Server-side path; the detail screen turns backslashes into slashes before using it.
     */
    private String fileActualUrl;

    public CoordinationAttachment() {
    }

    public CoordinationAttachment(String moduleKey, Long targetId, Long fileSize, String extFileName, String fileName, String fileActualUrl) {
        this.moduleKey = moduleKey;
        this.targetId = targetId;
        this.fileSize = fileSize;
        this.extFileName = extFileName;
        this.fileName = fileName;
        this.fileActualUrl = fileActualUrl;
    }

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
