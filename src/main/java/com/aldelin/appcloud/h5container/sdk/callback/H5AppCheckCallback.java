/*
 * Receives the stages of a version check: its start, a plugin list to update to, no update, or a
 * failure.
 */
package com.aldelin.appcloud.h5container.sdk.callback;

import com.aldelin.appcloud.h5container.sdk.model.PluginList;

public interface H5AppCheckCallback {
    /**
     * 版本检测流程开始
     */
    void onCheckStart();

    /**
     * 发现新版本，需要更新
     *
     * @param pluginList
     */
    void onNewVersionFound(PluginList pluginList);

    /**
     * 没有新版本，不需要更新
     */
    void noUpdate();

    /**
     * 版本检查错误
     *
     * @param error
     */
    void onCheckError(Throwable error);
}
