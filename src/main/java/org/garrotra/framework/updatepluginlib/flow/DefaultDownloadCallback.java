package org.garrotra.framework.updatepluginlib.flow;

import android.app.Activity;
import android.app.Dialog;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.aldelin.UpgradeEventCallback;
import org.garrotra.framework.updatepluginlib.base.DownloadCallback;
import org.garrotra.framework.updatepluginlib.base.InstallNotifier;
import org.garrotra.framework.updatepluginlib.base.RestartHandler;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.ActivityManager;

import java.io.File;

/**
 * The download step of the flow: passes each event to the builder's download callback and the
 * progress notifier; a finished file is checked, then installed or offered for install. An
 * instance with no builder set (a subclass used as the builder's own callback) only records.
 */
public class DefaultDownloadCallback implements DownloadCallback {

    private UpdateBuilder builder;
    private Update update;
    private DownloadCallback notifierCallback;

    public void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public void setUpdate(Update update) {
        this.update = update;
        if (builder != null && builder.getUpdateStrategy().isShowDownloadDialog()) {
            Activity activity = ActivityManager.get().topActivity();
            if (activity != null) {
                notifierCallback = builder.getDownloadNotifier().create(update, activity);
            }
        }
    }

    private DownloadCallback userCallback() {
        if (builder == null) {
            return null;
        }
        DownloadCallback cb = builder.getDownloadCallback();
        return cb == this ? null : cb;
    }

    @Override
    public void onDownloadStart() {
        DownloadCallback cb = userCallback();
        if (cb != null) {
            cb.onDownloadStart();
        }
        if (notifierCallback != null) {
            notifierCallback.onDownloadStart();
        }
    }

    @Override
    public void onDownloadProgress(long current, long total) {
        DownloadCallback cb = userCallback();
        if (cb != null) {
            cb.onDownloadProgress(current, total);
        }
        if (notifierCallback != null) {
            notifierCallback.onDownloadProgress(current, total);
        }
    }

    @Override
    public void onDownloadComplete(File file) {
        if (builder == null) {
            return;
        }
        try {
            builder.getFileChecker().checkAfterDownload(update, file);
        } catch (Exception e) {
            onDownloadError(e);
            return;
        }
        DownloadCallback cb = userCallback();
        if (cb != null) {
            cb.onDownloadComplete(file);
        }
        if (notifierCallback != null) {
            notifierCallback.onDownloadComplete(file);
        }
        UpgradeEventCallback events = builder.getUpgradeEventCallback();
        if (events != null) {
            events.doEvent(UpgradeEventCallback.ACTION_DOWNLOADED, update.getVersionCode(), null);
        }
        Activity activity = ActivityManager.get().topActivity();
        if (builder.getUpdateStrategy().isAutoInstall() || activity == null) {
            builder.install(update, file);
        } else {
            InstallNotifier notifier = builder.getInstallNotifier();
            notifier.setBuilder(builder);
            notifier.setUpdate(update);
            notifier.setFile(file);
            Dialog dialog = notifier.create(activity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onDownloadError(Throwable t) {
        if (builder == null) {
            return;
        }
        DownloadCallback cb = userCallback();
        if (cb != null) {
            cb.onDownloadError(t);
        }
        if (notifierCallback != null) {
            notifierCallback.onDownloadError(t);
        }
        UpgradeEventCallback events = builder.getUpgradeEventCallback();
        if (events != null) {
            events.doEvent(UpgradeEventCallback.ACTION_DOWNLOADED, update.getVersionCode(), String.valueOf(t.getMessage()));
        }
        RestartHandler rh = builder.getRestartHandler();
        if (rh != null) {
            rh.onDownloadError(t);
        }
    }
}
