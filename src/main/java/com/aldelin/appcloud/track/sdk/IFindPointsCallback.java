/*
 * Reports a TraceEntity list on success or a Throwable on failure.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.model.TraceEntity;

import java.util.List;

public interface IFindPointsCallback {
    void onFailed(Throwable th);
    void onSucceed(List<TraceEntity> traces);
}
