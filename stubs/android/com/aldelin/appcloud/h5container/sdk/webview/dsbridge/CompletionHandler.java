/*
 * Stand-in for the vendored DSBridge-Android (wendux) CompletionHandler, which no registry serves
 * here: how a native method answers an asynchronous JavaScript call.
 */
package com.aldelin.appcloud.h5container.sdk.webview.dsbridge;

public interface CompletionHandler<T> {
    /** Answers the call and closes it. */
    void complete(T retValue);

    void complete();

    /** Answers the call and keeps it open for more answers. */
    void setProgressData(T value);
}
