/*
 * Reports a list of GisPoint on success or a Throwable on failure.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.webview.GisPoint;

import java.util.List;

public interface IRealTimeTraceCallback {
    void onSucceed(List<GisPoint> gisPoints);

    void onFailed(Throwable th);
}
