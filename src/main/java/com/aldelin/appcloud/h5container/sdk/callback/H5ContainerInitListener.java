/*
 * Tells a caller that H5 container setup finished or failed with a message.
 */
package com.aldelin.appcloud.h5container.sdk.callback;

/**
 * H5容器初始化完成回调
 */
public interface H5ContainerInitListener {
    void initFinished();

    void onError(String error);
}
