/*
 * The contract for starting an upload; OkTransferEngine implements it.
 */
package com.aldelin.appcloud.sdk.filetransfer.download;

import com.aldelin.appcloud.sdk.filetransfer.download.model.UploadRequest;

/**
 * 上传接口
 */
public interface IUploadEngine {
    void startUpload(UploadRequest request);
}
