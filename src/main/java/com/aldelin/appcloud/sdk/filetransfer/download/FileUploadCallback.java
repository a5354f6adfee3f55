/*
 * Receives the outcome and progress of an upload, each tagged with the request id.
 */
package com.aldelin.appcloud.sdk.filetransfer.download;

/**
 * 文件上传回调
 */
public interface FileUploadCallback {
    void onSuccess(String response,int id);
    void onFail(String error,int id);
    void onProgress(float progress,long total,int id);
}
