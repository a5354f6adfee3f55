package com.aldelin.appcloud.h5container.sdk.callback;

import com.aldelin.appcloud.h5container.sdk.model.H5AppData;

/**
 * H5应用下载安装回调接口
 */
public interface H5AppDownloadCallback {
    /**
     * 下载开始
     */
    void onDownloadStart(H5AppData appData);

    /**
     * 下载进度通知
     *
     * @param current     当前已下载量
     * @param total       下载包总大小
     */
    void onDownloadProgress(H5AppData appData, long current, long total);

    /**
     * 下载错误通知
     *  @param error
     */
    void onDownloadError(Throwable error);

    /**
     * 下载完成
     * @param appData
     */
    void onDownloadComplete(H5AppData appData);

    /**
     * 安装包安装/解压缩完成
     * @param appData
     */
    void onInstallComplete(H5AppData appData);

    /**
     * 安装包安装错误
     * @param error
     */
    void onInstallError(String error);
}
