package org.garrotra.framework.updatepluginlib;

import android.content.Context;

import org.garrotra.framework.updatepluginlib.aldelin.UpgradeEventCallback;
import org.garrotra.framework.updatepluginlib.base.CheckCallback;
import org.garrotra.framework.updatepluginlib.base.CheckNotifier;
import org.garrotra.framework.updatepluginlib.base.CheckWorker;
import org.garrotra.framework.updatepluginlib.base.DownloadCallback;
import org.garrotra.framework.updatepluginlib.base.DownloadNotifier;
import org.garrotra.framework.updatepluginlib.base.DownloadWorker;
import org.garrotra.framework.updatepluginlib.base.FileChecker;
import org.garrotra.framework.updatepluginlib.base.FileCreator;
import org.garrotra.framework.updatepluginlib.base.InstallNotifier;
import org.garrotra.framework.updatepluginlib.base.InstallStrategy;
import org.garrotra.framework.updatepluginlib.base.RestartHandler;
import org.garrotra.framework.updatepluginlib.base.UpdateChecker;
import org.garrotra.framework.updatepluginlib.base.UpdateParser;
import org.garrotra.framework.updatepluginlib.base.UpdateStrategy;
import org.garrotra.framework.updatepluginlib.flow.Launcher;
import org.garrotra.framework.updatepluginlib.impl.DefaultCheckWorker;
import org.garrotra.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.garrotra.framework.updatepluginlib.impl.DefaultDownloadWorker;
import org.garrotra.framework.updatepluginlib.impl.DefaultFileChecker;
import org.garrotra.framework.updatepluginlib.impl.DefaultFileCreator;
import org.garrotra.framework.updatepluginlib.impl.DefaultInstallNotifier;
import org.garrotra.framework.updatepluginlib.impl.DefaultInstallStrategy;
import org.garrotra.framework.updatepluginlib.impl.DefaultUpdateChecker;
import org.garrotra.framework.updatepluginlib.impl.DefaultUpdateNotifier;
import org.garrotra.framework.updatepluginlib.impl.WifiFirstStrategy;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.ActivityManager;
import org.garrotra.framework.updatepluginlib.util.Utils;

import java.io.File;

/**
 * One update flow: check → (dialog) → download → (dialog) → install, with the parts of its config.
 */
public class UpdateBuilder {

    private final UpdateConfig config;
    private CheckEntity entity;
    private UpdateStrategy updateStrategy;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;
    private RestartHandler restartHandler;
    private boolean isDaemon;
    private long daemonInterval;
    private final Runnable daemonTask = new Runnable() {
        @Override
        public void run() {
            check();
            Utils.getMainHandler().postDelayed(this, daemonInterval * 1000);
        }
    };

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
        ActivityManager.get().ensureRegistered();
    }

    public static UpdateBuilder create() {
        return create(UpdateConfig.getConfig());
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public void check() {
        Launcher.getInstance().launchCheck(this);
    }

    /**
     * Checks now and then every intervalSeconds until stopDaemon.
     */
    public void checkWithDaemon(long intervalSeconds) {
        this.daemonInterval = Math.max(1, intervalSeconds);
        this.isDaemon = true;
        Utils.getMainHandler().removeCallbacks(daemonTask);
        Utils.runOnMain(daemonTask);
    }

    public void stopDaemon() {
        isDaemon = false;
        Utils.getMainHandler().removeCallbacks(daemonTask);
    }

    public boolean isDaemon() {
        return isDaemon;
    }

    /**
     * Hands the file to the install strategy and reports it.
     */
    public void install(Update update, File file) {
        if (getUpgradeEventCallback() != null) {
            getUpgradeEventCallback().doEvent(UpgradeEventCallback.ACTION_INSTALL, update.getVersionCode(), null);
        }
        getInstallStrategy().install(getContext(), file.getAbsolutePath(), update);
    }

    public Context getContext() {
        return ActivityManager.get().getApplicationContext();
    }

    public UpdateBuilder setUrl(String url) {
        this.entity = new CheckEntity().setUrl(url);
        return this;
    }

    public UpdateBuilder setCheckEntity(CheckEntity entity) {
        this.entity = entity;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public UpdateBuilder setRestartHandler(RestartHandler restartHandler) {
        this.restartHandler = restartHandler;
        restartHandler.attach(this);
        return this;
    }

    public RestartHandler getRestartHandler() {
        return restartHandler;
    }

    public CheckEntity getCheckEntity() {
        if (entity != null) {
            return entity;
        }
        if (config.entity == null) {
            throw new IllegalStateException("no check url: set a CheckEntity");
        }
        return config.entity;
    }

    public UpdateParser getUpdateParser() {
        if (config.updateParser == null) {
            throw new IllegalStateException("no UpdateParser set");
        }
        return config.updateParser;
    }

    public Class<? extends CheckWorker> getCheckWorker() {
        return config.checkWorker != null ? config.checkWorker : DefaultCheckWorker.class;
    }

    public Class<? extends DownloadWorker> getDownloadWorker() {
        return config.downloadWorker != null ? config.downloadWorker : DefaultDownloadWorker.class;
    }

    public CheckCallback getCheckCallback() {
        return checkCallback != null ? checkCallback : config.checkCallback;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback != null ? downloadCallback : config.downloadCallback;
    }

    public CheckNotifier getCheckNotifier() {
        return config.checkNotifier != null ? config.checkNotifier : new DefaultUpdateNotifier();
    }

    public DownloadNotifier getDownloadNotifier() {
        return config.downloadNotifier != null ? config.downloadNotifier : new DefaultDownloadNotifier();
    }

    public InstallNotifier getInstallNotifier() {
        return config.installNotifier != null ? config.installNotifier : new DefaultInstallNotifier();
    }

    public UpdateStrategy getUpdateStrategy() {
        if (updateStrategy != null) {
            return updateStrategy;
        }
        return config.updateStrategy != null ? config.updateStrategy : new WifiFirstStrategy();
    }

    public InstallStrategy getInstallStrategy() {
        return config.installStrategy != null ? config.installStrategy : new DefaultInstallStrategy();
    }

    public UpdateChecker getUpdateChecker() {
        return config.updateChecker != null ? config.updateChecker : new DefaultUpdateChecker();
    }

    public FileCreator getFileCreator() {
        return config.fileCreator != null ? config.fileCreator : new DefaultFileCreator();
    }

    public FileChecker getFileChecker() {
        return config.fileChecker != null ? config.fileChecker : new DefaultFileChecker();
    }

    public UpgradeEventCallback getUpgradeEventCallback() {
        return config.upgradeEventCallback;
    }
}
