package com.aldelin.appcloud.track.sdk;

/**
 * Errors arrive as one string, with no exception object.
 */
public interface IErrorCallback {
    /**
     * 异常信息
     * @param errorInfo
     */
    void onError(String errorInfo);
}
