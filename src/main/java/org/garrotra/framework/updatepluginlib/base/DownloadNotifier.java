package org.garrotra.framework.updatepluginlib.base;

import android.app.Activity;

import org.garrotra.framework.updatepluginlib.model.Update;

/**
 * Shows the download's progress: the callback it creates receives the download's events.
 */
public abstract class DownloadNotifier {
    public abstract DownloadCallback create(Update update, Activity activity);
}
