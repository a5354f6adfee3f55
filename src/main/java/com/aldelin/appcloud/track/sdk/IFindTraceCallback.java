/*
 * Reports a TraceTaskData on success or a Throwable on failure.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.model.TraceTaskData;

public interface IFindTraceCallback {

    /**
     * 成功回调
     * @param data
     */
    void onSucceed(TraceTaskData data);

    void onFailed(Throwable th);
}
