/*
 * Download callback: progress reports the fraction, the total and downloaded sizes and the target
 * file; failure and success each receive a DownloadReport.
 */
package com.aldelin.appcloud.h5container.ability.download;

import com.aldelin.appcloud.h5container.ability.model.DownloadReport;

import java.io.File;

/**
 * 下载回调接口
 */

public interface DownloadCallback {

    void onProgress(float progress, long totalSize, long downloadSize, File file);

    void onFail(DownloadReport downloadReport);

    void onSuccess(DownloadReport downloadReport);
}
