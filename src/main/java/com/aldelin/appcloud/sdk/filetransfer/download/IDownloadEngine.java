/*
 * The contract for starting a batch download from a DownloadRequest; OkTransferEngine implements
 * it.
 */
package com.aldelin.appcloud.sdk.filetransfer.download;

import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadRequest;

/**
 * 下载接口
 */
public interface IDownloadEngine {
    void startDownload(DownloadRequest request);
}
