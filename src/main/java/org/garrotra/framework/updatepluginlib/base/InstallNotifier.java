package org.garrotra.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.garrotra.framework.updatepluginlib.UpdateBuilder;
import org.garrotra.framework.updatepluginlib.model.Update;
import org.garrotra.framework.updatepluginlib.util.Utils;

import java.io.File;

/**
 * Asks the user to install the downloaded file.
 */
public abstract class InstallNotifier {

    protected UpdateBuilder builder;
    protected Update update;
    protected File file;

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public abstract Dialog create(Activity activity);

    public final void sendToInstall() {
        builder.install(update, file);
    }

    public final void sendUserCancel() {
        if (builder.getCheckCallback() != null) {
            builder.getCheckCallback().onUserCancel();
        }
    }

    public final void sendCheckIgnore() {
        Utils.saveIgnoreVersion(builder.getContext(), update.getVersionCode());
        if (builder.getCheckCallback() != null) {
            builder.getCheckCallback().onCheckIgnore(update);
        }
    }
}
