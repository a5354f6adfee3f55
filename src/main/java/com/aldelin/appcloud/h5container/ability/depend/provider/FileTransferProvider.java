/*
 * Adapts the file transfer module's FileTransferManager singleton to the container's own download
 * and upload callbacks and models. init builds the first configuration from AbilitySets, and
 * ConfigProvider can replace it later. Each transfer copies the request data, registers a callback
 * on the shared manager and then starts the transfer. Download results are copied into
 * DownloadReport objects before they reach the caller.
 */
package com.aldelin.appcloud.h5container.ability.depend.provider;

import android.content.Context;

import com.aldelin.appcloud.h5container.ability.AbilitySets;
import com.aldelin.appcloud.h5container.ability.download.DownloadCallback;
import com.aldelin.appcloud.h5container.ability.download.UploadCallback;
import com.aldelin.appcloud.h5container.ability.model.DownloadInfo;
import com.aldelin.appcloud.h5container.ability.model.DownloadReport;
import com.aldelin.appcloud.h5container.ability.model.UploadInfo;
import com.aldelin.appcloud.sdk.filetransfer.download.FileDownloadCallback;
import com.aldelin.appcloud.sdk.filetransfer.download.FileTransferConfig;
import com.aldelin.appcloud.sdk.filetransfer.download.FileTransferManager;
import com.aldelin.appcloud.sdk.filetransfer.download.FileUploadCallback;
import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadRequest;
import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadResult;
import com.aldelin.appcloud.sdk.filetransfer.download.model.UploadRequest;

import java.io.File;

public class FileTransferProvider {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FileTransferProvider instance;

    /**
     * Checks once without the lock and again inside it, so two threads racing on the first call
     * still create only one instance.
     */
    public static FileTransferProvider getInstance() {
        if (instance == null) {
            synchronized (FileTransferProvider.class) {
                if (instance == null) {
                    instance = new FileTransferProvider();
                }
            }
        }
        return instance;
    }

    //构造参数
    public void init(Context context){
        // DependManager calls this during init when the module is present; the download path and
        // progress interval come from AbilitySets.
        FileTransferConfig config = new FileTransferConfig();
        config.setDownloadPath(AbilitySets.getAbilityCachePath());
        config.setTransferProgressInterval(AbilitySets.getFileTransformProgressInterval());
        FileTransferManager.getInstance().init(config);
    }

    //更新文件上传下载参数
    public void ConfigProvider(String downloadPath,int progressInterval){
        // Builds a fresh config holding only these two values and hands it to setConfig, rather
        // than altering the one made by init.
        FileTransferConfig config = new FileTransferConfig();
        config.setDownloadPath(downloadPath);
        config.setTransferProgressInterval(progressInterval);
        FileTransferManager.getInstance().setConfig(config);
    }

    //开始下载
    public void startDownload(DownloadInfo downloadInfo,
                              final DownloadCallback callBack) {

        // Only fileInfos is copied from DownloadInfo into the request.
        DownloadRequest request = new DownloadRequest();
        request.fileInfos = downloadInfo.fileInfos;
        // The callback is set before startDownload so events from this start reach it; it is
        // registered on the shared manager, not on the request.
        FileTransferManager.getInstance()
                .setFileDownloadCallback(new FileDownloadCallback() {
                    @Override
                    public void onSuccess(DownloadResult result) {
                        callBack.onSuccess(transferResutl(result));
                    }

                    @Override
                    public void onFail(DownloadResult result) {
                        callBack.onFail(transferResutl(result));
                    }

                    @Override
                    public void onProgress(float progress, long completeSize, long totalSize,
                                           File file) {
                        // Progress passes through unchanged, including the File argument.
                        callBack.onProgress(progress, completeSize, totalSize, file);
                    }
                });
        FileTransferManager.getInstance().startDownload(request);
    }

    //开始上传文件
    public void startUpload(UploadInfo uploadInfo,
                            final UploadCallback callBack) {
        // Copies url, headers, params and filePaths one to one.
        UploadRequest request = new UploadRequest();
        request.url = uploadInfo.url;
        request.headers = uploadInfo.headers;
        request.params = uploadInfo.params;
        request.filePaths = uploadInfo.filePaths;

        FileTransferManager.getInstance().setFileUploadCallback(new FileUploadCallback() {
            @Override
            public void onSuccess(String result, int httpStatus) {
                // HTTP status codes are dropped in both outcomes, so callers see only the result
                // body or the failure message.
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(String message, int httpStatus) {
                callBack.onFail(message);
            }

            @Override
            public void onProgress(float progress, long completeSize, int totalSize) {
                // totalSize is not forwarded; the caller gets only the progress and the completed
                // size.
                callBack.onProgress(progress, completeSize);
            }
        });
        FileTransferManager.getInstance().startUpload(request);
    }

    /**
     * Copies the request count and adds the entries of the complete and failed file lists into the
     * new report's lists.
     */
    private DownloadReport transferResutl(DownloadResult resultData) {
        DownloadReport result = new DownloadReport();
        result.setRequestCount(resultData.getRequestCount());
        result.getCompleteFiles().addAll(resultData.getCompleteFiles());
        result.getFailedFiles().addAll(resultData.getFailedFiles());

        return result;
    }
}
