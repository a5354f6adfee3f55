package com.liulishuo.okdownload.core.file;

import com.liulishuo.okdownload.DownloadTask;

/**
 * OkDownload's file strategy without pre-allocating the file length, which fails on Android 10's
 * scoped storage (ServicePack4Api29 installs it).
 */
public class CustomProcessFileStrategy extends ProcessFileStrategy {

    @Override
    public boolean isPreAllocateLength(DownloadTask task) {
        return false;
    }
}
