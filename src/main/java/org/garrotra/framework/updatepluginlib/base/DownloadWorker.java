package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.Utils;

import java.io.File;

/**
 * Downloads an update's file and reports start, progress, end and errors on the main thread.
 */
public abstract class DownloadWorker implements Runnable {

    protected Update update;
    protected File cacheFile;
    private DownloadCallback callback;

    public final void setUpdate(Update update) {
        this.update = update;
    }

    public final void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    public final void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            File parent = cacheFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            sendDownloadStart();
            download(update.getUpdateUrl(), cacheFile);
        } catch (Throwable t) {
            sendDownloadError(t);
        }
    }

    /**
     * Writes url's content to target, calling sendDownloadProgress as it goes and
     * sendDownloadComplete at the end (or throws).
     */
    protected abstract void download(String url, File target) throws Exception;

    protected final void sendDownloadStart() {
        Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadStart();
            }
        });
    }

    protected final void sendDownloadProgress(final long current, final long total) {
        Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadProgress(current, total);
            }
        });
    }

    protected final void sendDownloadComplete(final File file) {
        Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadComplete(file);
            }
        });
    }

    protected final void sendDownloadError(final Throwable t) {
        Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadError(t);
            }
        });
    }
}
