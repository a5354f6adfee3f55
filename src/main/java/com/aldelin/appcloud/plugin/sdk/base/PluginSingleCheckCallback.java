/*
 * Callbacks for checking one plugin; hasNewVersion receives the found plugin together with an
 * engine that can start its single download.
 */
package com.aldelin.appcloud.plugin.sdk.base;

import com.aldelin.appcloud.plugin.sdk.download.IDownloadSingleEngine;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;

public interface PluginSingleCheckCallback {

    void onCheckStart();

    boolean hasNewVersion(Plugin plugin, IDownloadSingleEngine mEngine);

    void noUpdate();

    void onCheckError(Throwable error);

}
