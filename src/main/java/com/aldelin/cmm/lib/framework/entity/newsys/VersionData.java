/*
 * Mutable holder for one version record: a long version number, two MD5 strings, a patch file
 * path, an int forceUpgrade value and an int size. Each field has a plain getter and setter with
 * no checks, and a toString override dumps every field on one line.
 */
package com.aldelin.cmm.lib.framework.entity.newsys;

public class VersionData {
    private long versionNum;
    private String fileMd5;
    private String patchFileMd5;
    private String patchFilePath;
    private int forceUpgrade;
    /**
     * Held as an int, so a value above Integer.MAX_VALUE (2,147,483,647) cannot be stored here.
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

    @Override
    public String toString() {
        return "VersionData{" +
                "versionNum=" + versionNum +
                ", fileMd5='" + fileMd5 + '\'' +
                ", patchFileMd5='" + patchFileMd5 + '\'' +
                ", patchFilePath='" + patchFilePath + '\'' +
                ", forceUpgrade=" + forceUpgrade +
                ", fileSize=" + fileSize +
                '}';
    }
}
