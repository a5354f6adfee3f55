package org.garrotra.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.flow.Launcher;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.ActivityManager;
import org.garrotra.framework.updatepluginlib.util.Utils;

/**
 * Tells the user that there is an update and passes on the choice: download, cancel or ignore.
 */
public abstract class CheckNotifier {

    protected UpdateBuilder builder;
    protected Update update;
    private CheckCallback callback;

    /** The notifier shows its dialog on the screen in front: screens are followed from when it is made (the app's set-up). */
    protected CheckNotifier() {
        ActivityManager.get().ensureRegistered();
    }

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    public final void setCallback(CheckCallback callback) {
        this.callback = callback;
    }

    public abstract Dialog create(Activity activity);

    public final void sendDownloadRequest() {
        Launcher.getInstance().launchDownload(update, builder);
    }

    public final void sendUserCancel() {
        if (callback != null) {
            callback.onUserCancel();
        }
    }

    public final void sendUserIgnore() {
        Utils.saveIgnoreVersion(builder.getContext(), update.getVersionCode());
        if (callback != null) {
            callback.onCheckIgnore(update);
        }
    }
}
