/*
 * Lets every download go ahead by returning true before download, and does no check before
 * install.
 */
package com.aldelin.appcloud.update.sdk.patch.impl;

import org.garrotra.framework.updatepluginlib.base.FileChecker;

public class PatchDefaultFileChecker extends FileChecker {
	
    public PatchDefaultFileChecker() {
    }

    @Override
    protected boolean onCheckBeforeDownload() throws Exception {
        return true;
    }

    @Override
    protected void onCheckBeforeInstall() throws Exception {

    }
}
