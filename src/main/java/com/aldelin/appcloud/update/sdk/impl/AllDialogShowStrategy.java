/*
 * Update strategy that answers true to showing the update dialog for every update and to showing
 * the download dialog, and false to auto-install.
 */
package com.aldelin.appcloud.update.sdk.impl;

import org.garrotra.framework.updatepluginlib.base.UpdateStrategy;
import org.garrotra.framework.updatepluginlib.model.Update;

public class AllDialogShowStrategy extends UpdateStrategy
{
    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return false;
    }
}
