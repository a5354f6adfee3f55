/*
 * Holds the download folder and the progress-callback interval, falling back to defaults when they
 * are unset. OkTransferEngine reads both when a config is applied.
 */
package com.aldelin.appcloud.sdk.filetransfer.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件传输的配置类
 */
public class FileTransferConfig {
    private String downloadPath;
    //下载的进度回调间隔(毫秒)
    private int transferProgressInterval = -1;
    /**
     * Computed once when the class loads: the external storage root followed by a trailing
     * separator.
     */
    public static final String DEFAULT_DOWNLOADPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator;
    public static final int DEFAULT_TRANSFERPROGRESSINTERVAL = 200;

    /**
     * 文件下载路径
     */
    public String getDownloadPath() {
        // Null and empty both count as unset.
        if(TextUtils.isEmpty(downloadPath)){
            return DEFAULT_DOWNLOADPATH;
        }
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setTransferProgressInterval(int interval){
        transferProgressInterval = interval;
    }

    public int getTransferProgressInterval(){
        // -1 is the unset marker and maps to 200 ms. Any other value, including 0 or other
        // negatives, is returned as given.
        return transferProgressInterval == -1 ? DEFAULT_TRANSFERPROGRESSINTERVAL : transferProgressInterval;
    }
}
