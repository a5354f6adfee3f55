/*
 * A process-wide entry point for file downloads and uploads that forwards each call to a single
 * OkTransferEngine. init must run first because it creates the engine; until then, every other
 * method throws a RuntimeException. Calling init again builds a new engine, which drops the
 * earlier callbacks and the handles to earlier transfers. Callbacks must then be set again, and
 * cancel calls reach only transfers started on the new engine.
 */
package com.aldelin.appcloud.sdk.filetransfer.download;

import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadRequest;
import com.aldelin.appcloud.sdk.filetransfer.download.model.UploadRequest;

/**
 * 文件传输管理类
 */
public class FileTransferManager {

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile FileTransferManager instance;
    private OkTransferEngine engine;

    public static FileTransferManager getInstance(){
        if(instance == null){
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (FileTransferManager.class){
                if(instance == null){
                    instance = new FileTransferManager();
                }
            }
        }
        return instance;
    }

    private FileTransferManager(){}

    /**
     * 设置下载配置
     * @param config
     */
    public void init(FileTransferConfig config){
        // Each call builds a fresh engine; callbacks set on an earlier engine are not carried
        // over.
        engine = new OkTransferEngine(config);
    }

    /**
     * 设置下载配置
     * @param config
     */
    public void setConfig(FileTransferConfig config){
        if(engine != null){
            // Only downloads started after this call use the new folder and interval; batches
            // already built keep their own settings.
            engine.setConfig(config);
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 设置下载回调监听器
     * @param callback
     */
    public void setFileDownloadCallback(FileDownloadCallback callback){
        if(engine != null){
            // The engine sends the final onSuccess or onFail once per batch. If no callback is set
            // at that moment, the batch result is not delivered.
            engine.setDownloadCallback(callback);
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 设置上传回调监听器
     * @param callback
     */
    public void setFileUploadCallback(FileUploadCallback callback){
        if(engine != null){
            engine.setUploadCallback(callback);
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 下载文件
     * @param request  下载参数
     */
    public void startDownload(DownloadRequest request){
        if(engine != null){
            // Each call starts a new batch and replaces the engine's record of the previous one,
            // so the cancel methods then reach only this latest batch.
            engine.startDownload(request);
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 上传文件
     * @param request  上传参数
     */
    public void startUpload(UploadRequest request){
        if(engine != null){
            // Each call replaces the stored upload call, so cancelUpload afterwards affects only
            // the newest upload.
            engine.startUpload(request);
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 取消所有
     */
    public void cancelAll(){
        if(engine != null){
            // Cancels the tasks of the latest download batch and the latest upload call, if they
            // exist.
            engine.cancelAll();
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 根据名称取消下载
     * @param filenName
     */
    public void cancelDownload(String filenName){
        if(engine != null){
            // Matches on the file name used as the key in the request, not on the URL.
            engine.cancelDownload(filenName);
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 取消所有下载
     */
    public void cancelDownload(){
        if(engine != null){
            // Cancelled tasks are reported as failures in the batch result, not dropped silently.
            engine.cancelDownload();
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        if(engine != null){
            // Does nothing if no upload has been started on the current engine.
            engine.cancelUpload();
        }
        else {
            throw new RuntimeException("FileTransferManager has not init!");
        }
    }
}
