/*
 * Describes one uploaded file and ties it to a record in some module through the moduleKey and
 * targetId pair; AbnormalReport keeps a list of these. An instance is either built empty and
 * filled through setters, or filled at once through the six-argument constructor. Neither path
 * validates input or supplies defaults.
 */
package com.aldelin.cmm.app.highrisk.exception.bean;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

/**
 * 帮教 -  附件
 */
public class HighRiskUnderageAttachment extends BaseDomain {
    /** 模块名称 */
    private String moduleKey;
    /** 对应模块主键id */
    private Long targetId;
    /** 文件大小 */
    private Long fileSize;
    /** 文件名称 */
    private String extFileName;
    /** 文件存储服务器绝对路径 */
    private String fileName;
    /** 上传文件的虚拟名字 */
    private String fileActualUrl;

    /**
     * Leaves every field null so that they can be set one at a time.
     */
    public HighRiskUnderageAttachment() {
        super();
    }
    /**
     * Stores the arguments in order without checks; extFileName, fileName and fileActualUrl are
     * all Strings, so passing them in the wrong order still compiles.
     */
    public HighRiskUnderageAttachment
            (String moduleKey, Long targetId, Long fileSize, String extFileName, String fileName, String fileActualUrl) {
        super();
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

    /**
     * A boxed Long; it is null when the size was never set, and unboxing it then throws
     * NullPointerException.
     */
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

    /**
     * Returns the String exactly as stored; nothing here builds or checks it.
     */
    public String getFileActualUrl() {
        return fileActualUrl;
    }

    public void setFileActualUrl(String fileActualUrl) {
        this.fileActualUrl = fileActualUrl;
    }
}
