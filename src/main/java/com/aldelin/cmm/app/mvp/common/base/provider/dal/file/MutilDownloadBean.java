package com.aldelin.cmm.app.mvp.common.base.provider.dal.file;

/**
 * 一个要下载的文件（引导页图片）：文件名、下载地址、点击跳转的 url、排序；下载后记下保存路径和状态
 * （0 未下载，1 失败，2 成功）。
 */
public class MutilDownloadBean {
    private String fileName;
    private String downloadPath;
    private String url;
    private int seq;
    private String savePath;
    private int downloadStatus;

    public MutilDownloadBean(String fileName, String downloadPath, String url, int seq) {
        this.fileName = fileName;
        this.downloadPath = downloadPath;
        this.url = url;
        this.seq = seq;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getUrl() {
        return url;
    }

    public int getSeq() {
        return seq;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
