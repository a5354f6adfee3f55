/*
 * Starts one plugin's download and reports whether the engine is downloading.
 */
package com.aldelin.appcloud.plugin.sdk.download;

import com.aldelin.appcloud.plugin.sdk.model.Plugin;

public interface IDownloadSingleEngine {

    void startSingleDownload(Plugin plugin);

    boolean isDownloading();

}
