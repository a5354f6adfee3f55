/*
 * Runs batch downloads through OkDownload and multipart uploads through OkHttpUtils, turning their
 * events into FileDownloadCallback and FileUploadCallback calls. startDownload builds one
 * DownloadContext from the shared QueueSet and tags each task with its target file name. The
 * engine itself listens to that context, so completed, canceled and error each add one entry to
 * the current DownloadResult. Once the result's count reaches the requested count, a single
 * onSuccess or onFail is sent. Only the latest batch and the latest upload are kept, and the
 * cancel methods act on those.
 */
package com.aldelin.appcloud.sdk.filetransfer.download;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadRequest;
import com.aldelin.appcloud.sdk.filetransfer.download.model.DownloadResult;
import com.aldelin.appcloud.sdk.filetransfer.download.model.UploadRequest;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件传输实现类。包含文件下载和文件上传的核心逻辑
 */
class OkTransferEngine extends DownloadListener3 implements IDownloadEngine, IUploadEngine {

    private FileDownloadCallback mDownloadCallback;
    private FileUploadCallback mUploadCallback;
    private String mDownloadPath;

    /**
     * The latest download batch; the cancel methods look up tasks here, and each startDownload
     * replaces it.
     */
    private DownloadContext context;
    /**
     * Holds the folder and progress interval shared by every task built from it; setConfig
     * replaces it.
     */
    private DownloadContext.QueueSet set;

    /**
     * One result per batch, created by startDownload and filled from listener callbacks that may
     * arrive on other threads.
     */
    private volatile DownloadResult downloadResult;
    /**
     * The latest upload call, kept so it can be cancelled; each startUpload replaces it.
     */
    private RequestCall uploadCall;


    public OkTransferEngine(FileTransferConfig config){
        setConfig(config);
    }

    /**
     * 设置配置
     * @param config
     */
    public void setConfig(FileTransferConfig config){
        this.mDownloadPath = config.getDownloadPath();

        set = new DownloadContext.QueueSet();
        final File parentFile = new File(mDownloadPath);
        set.setParentPathFile(parentFile);
        // OkDownload waits at least this many milliseconds between progress callbacks for a task,
        // 200 by default.
        set.setMinIntervalMillisCallbackProcess(config.getTransferProgressInterval());
    }

    /**
     * 设置文件下载回调
     * @param callback
     */
    public void setDownloadCallback(FileDownloadCallback callback){
        mDownloadCallback = callback;
    }

    /**
     * 设置文件上传回调
     * @param callback
     */
    public void setUploadCallback(FileUploadCallback callback){
        mUploadCallback = callback;
    }

    @Override
    public void startDownload(DownloadRequest request) {
        downloadResult = new DownloadResult();
        // An empty fileInfos map creates no tasks, so onFail is reported at once.
        downloadResult.setRequestCount(request.fileInfos.size());
        if(request.fileInfos.isEmpty()){
            if(mDownloadCallback != null){
                mDownloadCallback.onFail(downloadResult);
            }
            return;
        }

        // Each batch gets a new builder from the current QueueSet, so settings from the last
        // setConfig apply here.
        DownloadContext.Builder builder = set.commit();
        //为了可以知道下载失败或成功的文件名称
        for(Map.Entry<String,String> entry : request.fileInfos.entrySet()){
            String filename = entry.getKey();
            String url = entry.getValue();
            // The tag carries the wanted file name. It is used later to rename the finished file,
            // to label failures, and to match cancelDownload(name).
            builder.bind(url).setTag(filename);
        }
        context = builder.build();
        // Passing true runs the context's tasks one after another rather than in parallel.
        context.start(this,true);
    }

    @Override
    protected void completed(DownloadTask task) {
        // The file is renamed to its tag before success is recorded, so the reported path uses the
        // tag name.
        File file = setFileName(task);
        handleDownloadFinish(file.getPath(),true);
    }

    /**
     * 设置文件名称
     * @param task
     * @return
     */
    private File setFileName(DownloadTask task){
        File file = task.getFile();
        String filename = (String) task.getTag();
        // Keeps the downloaded file's folder and swaps only its name. For example, a tag of
        // "a.pdf" gives a path of that folder plus "a.pdf".
        File renamedFile = new File(file.getParent(), filename);
        task.getFile().renameTo(renamedFile);
        return renamedFile;
    }

    @Override
    protected void canceled(DownloadTask task) {
        String filename = (String) task.getTag();
        String error_msg = filename + "download failed:DownloadTask have been canceled!";
        // Cancelled tasks count as failures, so cancelling part of a batch can still end in
        // onSuccess if another file finished.
        handleDownloadFinish(error_msg,false);
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        String filename = (String) task.getTag();
        // Failures store a message instead of a path, so the failed list holds text such as
        // "<name> download failed:<reason>".
        String error_msg = filename + " download failed:"  + e.getMessage();
        handleDownloadFinish(error_msg,false);
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        if(mDownloadCallback != null) {
            task.getTag();
            // The fraction runs from 0 to 1; for example, 512 of 2048 bytes gives 0.25. When the
            // total is 0, float division gives infinity or NaN rather than throwing. The file
            // passed on is the task's file before renaming.
            float progress = (currentOffset*1.0f)/totalLength;
            mDownloadCallback.onProgress(progress,currentOffset,totalLength,task.getFile());
        }
    }

    @Override
    public void startUpload(UploadRequest request) {
        PostFormBuilder postFormBuilder = new PostFormBuilder();

        // Without a url or a file list, onFail is sent with id -1 and no request is built.
        if(request.url == null) {
            if(mUploadCallback != null){
                mUploadCallback.onFail("url is null", -1);
            }
            return;
        }
        if(request.filePaths == null){
            if(mUploadCallback != null){
                mUploadCallback.onFail("file is null", -1);
            }
            return;
        }

        postFormBuilder.url(request.url);
        int index = 1;
        for(String filepath : request.filePaths){
            File f = new File(filepath);
            if(!f.exists()){
                f = new File("file://" + filepath);
                if(!f.exists()){
                    continue;
                }
            }
            postFormBuilder.addFile("file"+(index++), f.getName(), f);
        }

        if(request.headers != null){
            for(Map.Entry<String,String> entry : request.headers.entrySet()){
                postFormBuilder.addHeader(entry.getKey(),entry.getValue());
            }
        }

        if(request.params != null){
            for(Map.Entry<String,String> entry : request.params.entrySet()){
                postFormBuilder.addParams(entry.getKey(),entry.getValue());
            }
        }

        uploadCall = postFormBuilder.build();
        // execute is asynchronous, and OkHttpUtils delivers the callbacks below with the id it
        // passes back.
        uploadCall.execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as a string, or returns null when there is no body; the
                // result becomes onResponse's argument.
                if(response.body() == null){
                    return null;
                }
                else {
                    return response.body().string();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if(mUploadCallback != null){
                    mUploadCallback.onFail(e.getMessage(),id);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                if(mUploadCallback != null){
                    mUploadCallback.onSuccess(response.toString(),id);
                }
            }

            @Override
            public void inProgress(float progress,long total,int id){

                if(mUploadCallback != null){
                    mUploadCallback.onProgress(progress,total,id);
                }
            }
        });
    }

    /**
     * Connection details need no handling; only progress and each task's end are forwarded.
     */
    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

    }

    /**
     * Resume problems are left to OkDownload; only a task's final outcome is reported.
     */
    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {

    }

    @Override
    protected void started(DownloadTask task) {

    }

    @Override
    protected void warn(DownloadTask task) {

    }

    /**
     * 取消下载
     * @param filename
     */
    public void cancelDownload(String filename){
        if(context != null){
            for(DownloadTask task : context.getTasks()){
                // Cancels every task whose tag equals the name; the tags are the keys from the
                // request map.
                if(task.getTag().equals(filename)){
                    task.cancel();
                }
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(){
        if(context != null){
            DownloadTask[] tasks = context.getTasks();
            for(DownloadTask task : tasks){
                task.cancel();
            }
        }
    }

    /**
     * 取消所有上传下载
     */
    public void cancelAll(){
        // Works the same as cancelDownload() followed by cancelUpload().
        if(context != null){
            DownloadTask[] tasks = context.getTasks();
            for(DownloadTask task : tasks){
                task.cancel();
            }
        }
        if(uploadCall != null){
            uploadCall.cancel();
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        if(uploadCall != null){
            uploadCall.cancel();
        }
    }

    /**
     * 处理文件下载完成
     * @param path 成功时为下载文件的路径，失败时为错误信息
     * @param isSuccess 一个文件是否下载成功
     */
    private synchronized void handleDownloadFinish(String path,boolean isSuccess){
        // Both the method and the result lock, so listener threads add one entry at a time and the
        // final check sees every earlier entry.
        synchronized (downloadResult) {
            if (isSuccess) {
                downloadResult.getCompleteFiles().add(path);
            } else {
                downloadResult.getFailedFiles().add(path);
            }
            // For example, in a batch of 3 where 2 files finish and 1 is cancelled, the third
            // entry reaches the count and onSuccess is sent with 2 paths and 1 message.
            if (downloadResult.getResultCount() >= downloadResult.getRequestCount()) {
                if(mDownloadCallback != null) {
                    // onFail is sent only when no file succeeded; a single success is enough for
                    // onSuccess.
                    if(downloadResult.getCompleteFiles().size() == 0){
                        mDownloadCallback.onFail(downloadResult);
                    }
                    else {
                        mDownloadCallback.onSuccess(downloadResult);
                    }
                }
            }
        }
    }
}
