/*
 * Extends the single-plugin engine with starting one download over a list of plugins.
 */
package com.aldelin.appcloud.plugin.sdk.download;

import com.aldelin.appcloud.plugin.sdk.model.Plugin;

import java.util.List;

public interface IDownloadEngine extends IDownloadSingleEngine {

    void startDownload(List<Plugin> plugins);

}
