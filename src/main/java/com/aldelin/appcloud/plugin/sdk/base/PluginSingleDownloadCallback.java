/*
 * Receives events for one plugin downloaded on its own: start, progress, completion and error,
 * then whether RePlugin installed the file; unlike the batch callback it has no set-level events.
 */
package com.aldelin.appcloud.plugin.sdk.base;

import com.qihoo360.replugin.model.PluginInfo;
import com.aldelin.appcloud.plugin.sdk.model.Plugin;

public interface PluginSingleDownloadCallback {

    void onDownloadStart(Plugin plugin);

    void onDownloadProgress(Plugin model, long currentOffset, long totalLength);

    void onDownloadComplete(Plugin plugin);

    void onDownloadError(Throwable e);

    /**
     * RePlugin 安装插件成功（调用 RePlugin API 的结果）
     */
    void onInstallComplete(PluginInfo pi);

    /**
     * RePlugin 安装插件返回 null
     */
    void onInstallError();


}
