package com.aldelin.appcloud.sdk.filetransfer.download;

import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadResult;

import java.io.File;

/**
 * 文件下载回调
 */
public interface FileDownloadCallback {
    /**
     * 文件下载进度
     * @param process
     * @param soFarBytes
     * @param totalBytes
     * @param file
     */
    void onProgress(float process,long soFarBytes,long totalBytes,File file);

    /**
     * 文件下载成功
     * @param result
     * 所有文件都结束且至少有一个文件下载成功时回调，
     * 成功的列表里是下载成功的文件路径，失败的列表里是失败或被取消的文件信息
     */
    void onSuccess(DownloadResult result);

    /**
     * 文件下载失败
     * @param result
     */
    void onFail(DownloadResult result);
}
