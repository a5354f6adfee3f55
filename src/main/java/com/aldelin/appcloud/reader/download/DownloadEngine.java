package com.aldelin.appcloud.reader.download;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.aldelin.appcloud.okdownload.servicepack.ServicePack4Api29;

import java.io.File;

/**
 * Process-wide download engine. It forwards okdownload events for the most recent startDownload
 * call to a single DownloadCallback2.
 */
public class DownloadEngine extends DownloadListener3 {

    private DownloadContext downloadContext;
    private String cacheDir;
    private DownloadContext.QueueSet queueSet;
    private DownloadCallback2 callback;
    private static Context appContext;

    private static class SingletonHolder {
        /**
         * The holder is loaded on the first getInstance call, so the engine is built with the
         * context stored by that first call. Later calls only overwrite the static field.
         */
        private static final DownloadEngine INSTANCE = new DownloadEngine(appContext);
    }

    public static DownloadEngine getInstance(Context context) {
        // Must run before SingletonHolder is touched on the next line, otherwise the constructor
        // would see a null context.
        appContext = context.getApplicationContext();
        return SingletonHolder.INSTANCE;
    }

    private DownloadEngine(Context context) {
        // Ends with a separator so callers can append a bare file name, as DocReaderActivity does.
        cacheDir = context.getExternalCacheDir().getPath() + File.separator + "temp"
                + File.separator;
        queueSet = new DownloadContext.QueueSet();
        queueSet.setParentPathFile(new File(cacheDir));
        // Progress callbacks arrive at most once every 200 ms.
        queueSet.setMinIntervalMillisCallbackProcess(200);
        ServicePack4Api29.fix(context);
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void startDownload(String url, DownloadCallback2 downloadCallback) {
        Log.d("FileDownloadEngine", "startDownload:" + url);
        // Each call commits a new builder from the shared queue set and replaces downloadContext,
        // so stopEngine only stops the latest context.
        DownloadContext.Builder downloadContextBuilder = queueSet.commit();
        DownloadTask.Builder builder = new DownloadTask.Builder(url, queueSet.getDirUri());
        builder.addHeader("Connection", "close");
        // A file that was already fully downloaded is fetched again instead of being reported as
        // completed at once.
        builder.setPassIfAlreadyCompleted(false);
        downloadContextBuilder.
                bind(builder.setFilenameFromResponse(true));
        downloadContext = downloadContextBuilder.build();
        // The second argument runs the bound tasks serially.
        downloadContext.start(this, true);
        // There is a single callback field, so a new download takes over the events of any earlier
        // one.
        callback = downloadCallback;
    }

    public void stopEngine() {
        Log.d("FileDownloadEngine", "stopEngine");
        downloadContext.stop();
    }

    @Override
    protected void started(@NonNull DownloadTask task) {
        Log.d("FileDownloadEngine", "started:" + task.getFilename());
        DownloadCallback2 currentCallback;
        // Read once into a local so the null check and the call see the same value.
        if ((currentCallback = callback) != null) {
            currentCallback.onStarted(task);
        }
    }

    @Override
    protected void completed(@NonNull DownloadTask task) {
        Log.d("FileDownloadEngine", "completed:" + task.getFilename());
        DownloadCallback2 currentCallback;
        if ((currentCallback = callback) != null) {
            currentCallback.onCompleted(task);
        }
    }

    @Override
    protected void canceled(@NonNull DownloadTask task) {
        Log.d("FileDownloadEngine", "canceled:" + task.getFilename());
        DownloadCallback2 currentCallback;
        if ((currentCallback = callback) != null) {
            currentCallback.onCanceled(task);
        }
    }

    @Override
    protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
        Log.d("FileDownloadEngine", "error:" + task.getFilename());
        Log.d("FileDownloadEngine", "error:" + e.getMessage());
        e.printStackTrace();
        DownloadCallback2 currentCallback;
        if ((currentCallback = callback) != null) {
            currentCallback.onError(task, e);
        }
    }

    /**
     * warn, retry and connected are only logged; DownloadCallback2 has no counterpart for them.
     */
    @Override
    protected void warn(@NonNull DownloadTask task) {
        Log.d("FileDownloadEngine", "warn:" + task.getFilename());
    }

    @Override
    public void retry(@NonNull DownloadTask task,
                      @NonNull ResumeFailedCause cause) {
        Log.d("FileDownloadEngine", "retry:" + task.getFilename() + "resumeFailedCause:" + cause.name());
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount,
                          long currentOffset, long totalLength) {
        Log.d("FileDownloadEngine", "connected:" + task.getFilename() + "," + blockCount + "," + currentOffset + "," + totalLength);
    }

    @Override
    public void progress(@NonNull DownloadTask task,
                         long currentOffset, long totalLength) {
        Log.d("FileDownloadEngine", "progress:" + task.getFilename() + "," + currentOffset + "," + totalLength);
        DownloadCallback2 currentCallback;
        if ((currentCallback = callback) != null) {
            currentCallback.onProgress(task, currentOffset, totalLength);
        }
    }

    /**
     * Each method mirrors one listener event above.
     */
    public interface DownloadCallback2 {
        void onStarted(DownloadTask task);

        void onCompleted(DownloadTask task);

        void onCanceled(DownloadTask task);

        void onError(DownloadTask task, Exception e);

        void onProgress(DownloadTask task, long current, long total);
    }
}
