/*
 * Upload callback that reports progress with the total size, then failure or success with a module
 * string.
 */
package com.aldelin.appcloud.h5container.ability.download;

/**
 * 上传回调接口
 */

public interface UploadCallback {

    void onProgress(float progress, long totalSize);

    void onFail(String module);

    void onSuccess(String module);

}
