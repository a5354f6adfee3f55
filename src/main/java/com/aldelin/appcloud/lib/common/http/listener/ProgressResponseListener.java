package com.aldelin.appcloud.lib.common.http.listener;

/**
 * Reports download progress: bytes read so far against the total length.
 */
public interface ProgressResponseListener {
    /**
     * @param bytesRead            已经下载或上传字节数
     * @param contentLength        总字节长度
     * @param done                 是否完成
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
