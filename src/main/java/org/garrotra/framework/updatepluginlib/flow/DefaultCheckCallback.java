package org.garrotra.framework.updatepluginlib.flow;

import android.app.Activity;
import android.app.Dialog;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.aldelin.UpgradeEventCallback;
import org.garrotra.framework.updatepluginlib.base.CheckCallback;
import org.garrotra.framework.updatepluginlib.base.CheckNotifier;
import org.garrotra.framework.updatepluginlib.base.RestartHandler;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.ActivityManager;
import org.garrotra.framework.updatepluginlib.util.Utils;

/**
 * The check step of the flow: passes each result to the builder's callbacks, then shows the
 * update dialog or starts the download as the strategy says.
 */
public class DefaultCheckCallback implements CheckCallback {

    private UpdateBuilder builder;

    public void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCheckStart() {
        CheckCallback cb = builder.getCheckCallback();
        if (cb != null) {
            cb.onCheckStart();
        }
        RestartHandler rh = builder.getRestartHandler();
        if (rh != null) {
            rh.onCheckStart();
        }
    }

    @Override
    public void hasUpdate(Update update) {
        if (update.isIgnore() && !update.isForced()
                && Utils.isIgnoredVersion(builder.getContext(), update.getVersionCode())) {
            onCheckIgnore(update);
            return;
        }
        CheckCallback cb = builder.getCheckCallback();
        if (cb != null) {
            cb.hasUpdate(update);
        }
        UpgradeEventCallback events = builder.getUpgradeEventCallback();
        if (events != null) {
            events.doEvent(UpgradeEventCallback.ACTION_CHECKED, update.getVersionCode(), null);
        }
        Activity activity = ActivityManager.get().topActivity();
        if (builder.getUpdateStrategy().isShowUpdateDialog(update) && activity != null) {
            CheckNotifier notifier = builder.getCheckNotifier();
            notifier.setBuilder(builder);
            notifier.setUpdate(update);
            notifier.setCallback(this);
            Dialog dialog = notifier.create(activity);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            Launcher.getInstance().launchDownload(update, builder);
        }
    }

    @Override
    public void noUpdate() {
        CheckCallback cb = builder.getCheckCallback();
        if (cb != null) {
            cb.noUpdate();
        }
    }

    @Override
    public void onCheckError(Throwable t) {
        CheckCallback cb = builder.getCheckCallback();
        if (cb != null) {
            cb.onCheckError(t);
        }
        RestartHandler rh = builder.getRestartHandler();
        if (rh != null) {
            rh.onCheckError(t);
        }
    }

    @Override
    public void onUserCancel() {
        CheckCallback cb = builder.getCheckCallback();
        if (cb != null) {
            cb.onUserCancel();
        }
    }

    @Override
    public void onCheckIgnore(Update update) {
        CheckCallback cb = builder.getCheckCallback();
        if (cb != null) {
            cb.onCheckIgnore(update);
        }
    }
}
