package org.garrotra.framework.updatepluginlib.base;

import android.content.Context;

import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * Installs the downloaded file.
 */
public abstract class InstallStrategy {
    public abstract void install(Context context, String filename, Update update);
}
