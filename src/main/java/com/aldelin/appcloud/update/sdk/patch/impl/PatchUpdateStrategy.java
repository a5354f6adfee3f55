/*
 * Sets patch updates to run silently: no update dialog, no download dialog, and the downloaded
 * patch installs on its own.
 */
package com.aldelin.appcloud.update.sdk.patch.impl;

import org.garrotra.framework.updatepluginlib.base.UpdateStrategy;
import org.garrotra.framework.updatepluginlib.model.Update;

public class PatchUpdateStrategy extends UpdateStrategy{


    @Override
    public boolean isShowUpdateDialog(Update update) {
        return false;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return false;
    }

}
