/*
 * Downloads files with okdownload into a temp folder under the app's external cache and passes
 * task events on to one FileDownloadListener. The constructor empties that folder and prepares a
 * queue set. Each startDownload call builds a new single-task download context from that set and
 * starts it with this object as the okdownload listener. The started, completed, canceled, error
 * and progress callbacks are passed to the stored listener when one is set, while warn, connected
 * and retry are ignored.
 */
package com.aldelin.appcloud.shortvideo.download;

import android.content.Context;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import java.io.File;

public class FileDownloadEngine extends DownloadListener3 {

    private static final String FILENAME = "splash";

    private static final String TEMP_DIR = "temp";

    private String mDownloadPath;

    private DownloadContext downloadContext;
    private DownloadContext.QueueSet set;

    public FileDownloadEngine(Context context) {
        // With an external cache dir of /x/cache, for example, this yields /x/cache/temp/, the
        // parent folder for every download.
        mDownloadPath = context.getExternalCacheDir().getPath() + File.separator + TEMP_DIR + File.separator;
        set = new DownloadContext.QueueSet();
        File file = new File(mDownloadPath);
        // Files left in the folder by earlier runs are deleted before any download starts; only
        // its direct children are removed, and a folder that does not exist is skipped.
        clearCaches(file);
        set.setParentPathFile(file);
        // okdownload calls progress at most once every 200 ms.
        set.setMinIntervalMillisCallbackProcess(200);
    }

    /**
     * 清空缓存
     */
    private void clearCaches(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                item.delete();
            }
        }
    }

    private FileDownloadEngine.FileDownloadListener listener;

    public void setListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 下载文件
     *
     * @param fileurl  下载文件的url
     * @param listener 下载回调，不能为null
     */
    public void startDownload(String fileurl, FileDownloadListener listener) {
        // Each call builds a fresh context from the shared queue set and overwrites
        // downloadContext with it.
        DownloadContext.Builder builder = set.commit();
        DownloadTask.Builder taskBuilder = new DownloadTask.Builder(fileurl,
                set.getDirUri());
        // Asks the server to close the connection after the response instead of keeping it open.
        taskBuilder.addHeader("Connection", "close");
        //启动时，已下载的文件不跳过，也播下载
        taskBuilder.setPassIfAlreadyCompleted(false)
                .setFilenameFromResponse(true);
        builder.bind(taskBuilder);

        downloadContext = builder.build();
        // true asks okdownload to run the context's tasks one after another; the listener passed
        // here becomes the one that every later callback reaches.
        downloadContext.start(this, true);
        this.listener = listener;
    }

    @Override
    protected void started(DownloadTask task) {
        if (listener != null) {
            listener.onDownloadStart(task);
        }
    }

    @Override
    protected void completed(DownloadTask task) {
        if (listener != null) {
            listener.onDownloadComplete(task);
        }
    }

    @Override
    protected void canceled(DownloadTask task) {
        if (listener != null) {
            listener.onDownloadCancel(task);
        }
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        if (listener != null) {
            listener.onError(task, e);
        }
    }

    @Override
    protected void warn(DownloadTask task) {
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset,
                          long totalLength) {
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        if (listener != null) {
            listener.onDownloadProgress(task, currentOffset, totalLength);
        }
    }

    /**
     * 获取文件扩展名
     */
    public static String getExtensionName(String filename) {
        // Returns the part from the last dot, so "clip.mp4" gives ".mp4". A name without a dot
        // ("clip") or ending in one ("clip.") comes back unchanged, as do null and the empty
        // string.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot);
            }
        }
        return filename;
    }

    public interface FileDownloadListener {
        void onDownloadStart(DownloadTask task);

        void onDownloadComplete(DownloadTask task);

        void onDownloadCancel(DownloadTask task);

        void onError(DownloadTask task, Exception e);

        void onDownloadProgress(DownloadTask task, long currentOffset, long totalLength);
    }
}
