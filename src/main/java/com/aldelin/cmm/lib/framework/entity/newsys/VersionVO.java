/*
 * Mutable holder with the same six fields, types and accessors as VersionData but no toString
 * override, so printing it gives Object's default class name and hash form.
 */
package com.aldelin.cmm.lib.framework.entity.newsys;

public class VersionVO {
    private long versionNum;
    private String fileMd5;
    private String patchFileMd5;
    private String patchFilePath;
    /**
     * Plain int with no allowed values enforced by this class; any int, including zero, is
     * accepted.
     */
    private int forceUpgrade;
    /**
     * As in VersionData, an int caps this at 2,147,483,647.
     */
    private int fileSize;//整包大小

    public long getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(long versionNum) {
        this.versionNum = versionNum;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getPatchFileMd5() {
        return patchFileMd5;
    }

    public void setPatchFileMd5(String patchFileMd5) {
        this.patchFileMd5 = patchFileMd5;
    }

    public String getPatchFilePath() {
        return patchFilePath;
    }

    public void setPatchFilePath(String patchFilePath) {
        this.patchFilePath = patchFilePath;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
