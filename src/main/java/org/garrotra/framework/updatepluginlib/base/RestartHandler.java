package org.garrotra.framework.updatepluginlib.base;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.Utils;

import java.io.File;

/**
 * Checks again, after retryTime seconds, when a check or download failed.
 */
public class RestartHandler implements CheckCallback, DownloadCallback {

    protected UpdateBuilder builder;
    protected long retryTime;
    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            if (builder != null) {
                builder.check();
            }
        }
    };

    public RestartHandler() {
        this(10);
    }

    public RestartHandler(long retryTimeSeconds) {
        this.retryTime = retryTimeSeconds;
    }

    public final void attach(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void detach() {
        Utils.getMainHandler().removeCallbacks(retry);
        builder = null;
    }

    protected void retry() {
        Utils.getMainHandler().removeCallbacks(retry);
        Utils.getMainHandler().postDelayed(retry, retryTime * 1000);
    }

    @Override
    public void onCheckError(Throwable t) {
        retry();
    }

    @Override
    public void onDownloadError(Throwable t) {
        retry();
    }

    @Override
    public void onCheckStart() {
    }

    @Override
    public void hasUpdate(Update update) {
    }

    @Override
    public void noUpdate() {
    }

    @Override
    public void onUserCancel() {
    }

    @Override
    public void onCheckIgnore(Update update) {
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadComplete(File file) {
    }

    @Override
    public void onDownloadProgress(long current, long total) {
    }
}
