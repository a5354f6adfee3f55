/*
 * Downloads a splash background into the directory that NavigationManager provides. On completion
 * it renames the file to splash plus its original extension, so NavigationManager's splash lookup
 * finds it. Progress callbacks are throttled by the ability-wide interval. Start, error, cancel,
 * retry, connect and progress events are ignored.
 */
package com.aldelin.appcloud.h5container.ability.navigation;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.aldelin.appcloud.h5container.ability.AbilitySets;

import java.io.File;

/**
 * 启动页背景下载，完成后将文件重命名为 splash + 扩展名
 */

public class SplashDownloadEngine extends DownloadListener3 {

    /**
     * Field initializers run before the constructor body, so this path exists and its directory is
     * created before the queue set uses it.
     */
    private String mDownloadPath = NavigationManager.getInstance().getSplashBackgroundParentPath();
    private DownloadContext context;
    private DownloadContext.QueueSet set = new DownloadContext.QueueSet();

    private static final String FILENAME = "splash";

    public SplashDownloadEngine() {
        set.setParentPathFile(new File(mDownloadPath));
        set.setMinIntervalMillisCallbackProcess(AbilitySets.getFileTransformProgressInterval());
    }

    public void startDownload(String url) {
        DownloadContext.Builder builder = set.commit();
        builder.bind(url);
        context = builder.build();
        // Each call builds a fresh context over one URL and replaces the previous one; passing
        // true runs the queue serially.
        context.start(this, true);
    }

    @Override
    protected void started(DownloadTask task) {

    }

    @Override
    protected void completed(DownloadTask task) {
        setFileName(task);
    }

    private File setFileName(DownloadTask task) {
        File file = task.getFile();
        String fileName = FILENAME + getExtensionName(file.getName());
        File mFile = new File(file.getParent(), fileName);
        task.getFile().renameTo(mFile);
        return mFile;
    }

    /**
     * Returns the suffix from the last dot, such as .png for bg.png. Without a usable dot (bg or
     * bg.) the whole name comes back, so a file named bg is renamed to splashbg.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot);
            }
        }
        return filename;
    }

    @Override
    protected void canceled(DownloadTask task) {

    }

    @Override
    protected void error(DownloadTask task, Exception e) {

    }

    @Override
    protected void warn(DownloadTask task) {

    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {

    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {

    }

}
