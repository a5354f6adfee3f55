package com.aldelin.appcloud.lib.common.http.listener;

/**
 * Reports upload progress: bytes written so far against the total length.
 */
public interface ProgressRequestListener {
    /**
     * @param bytesWrite 上传字节数
     * @param contentLength 上传文件总长度
     * @param done 是否上传完成
     */
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}
