/*
 * Reports an update check's start, a no-update result, or its failure.
 */
package com.aldelin.appcloud.plugin.sdk.base;

public interface PluginCheckCallback {

    void onCheckStart();

    void noUpdate();

    void onCheckError(Throwable error);

}
