package com.aldelin.cmm.lib.framework.appcloud;

import com.aldelin.cmm.lib.framework.update.CopyFileUtils;

import java.io.File;

import org.garrotra.framework.updatepluginlib.flow.DefaultDownloadCallback;

public class UpgradeDownloadCallback extends DefaultDownloadCallback {

    @Override
    public void onDownloadComplete(File path) {
        CopyFileUtils.copyFile(path.getAbsolutePath(), "/storage/emulated/0/chdz/zhzz/plugin/EComm.plugin");
        super.onDownloadComplete(path);
    }
}
