package org.garrotra.framework.updatepluginlib.flow;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.base.CheckWorker;
import org.garrotra.framework.updatepluginlib.base.DownloadWorker;
import org.garrotra.framework.updatepluginlib.base.FileChecker;
import org.garrotra.framework.updatepluginlib.model.Update;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the check and download workers on a background thread.
 */
public final class Launcher {

    private static final Launcher INSTANCE = new Launcher();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static Launcher getInstance() {
        return INSTANCE;
    }

    public void launchCheck(UpdateBuilder builder) {
        DefaultCheckCallback callback = new DefaultCheckCallback();
        callback.setBuilder(builder);
        callback.onCheckStart();
        try {
            CheckWorker worker = builder.getCheckWorker().newInstance();
            worker.setEntity(builder.getCheckEntity());
            worker.setBuilder(builder);
            worker.setCallback(callback);
            pool.execute(worker);
        } catch (Exception e) {
            callback.onCheckError(e);
        }
    }

    public void launchDownload(Update update, UpdateBuilder builder) {
        DefaultDownloadCallback callback = new DefaultDownloadCallback();
        callback.setBuilder(builder);
        callback.setUpdate(update);
        File file = builder.isDaemon() ? builder.getFileCreator().createForDaemon(update)
                : builder.getFileCreator().create(update);
        FileChecker checker = builder.getFileChecker();
        if (checker.checkBeforeDownload(update, file)) {
            callback.onDownloadComplete(file);
            return;
        }
        try {
            DownloadWorker worker = builder.getDownloadWorker().newInstance();
            worker.setUpdate(update);
            worker.setCacheFile(file);
            worker.setCallback(callback);
            pool.execute(worker);
        } catch (Exception e) {
            callback.onDownloadError(e);
        }
    }
}
