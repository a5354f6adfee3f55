/*
 * Completion handler extended with success, failure and cancel callbacks.
 */
package com.aldelin.appcloud.h5container.sdk.expand;

import com.aldelin.appcloud.h5container.sdk.webview.dsbridge.CompletionHandler;

public interface SupportHandler<T> extends CompletionHandler<T> {
    void onSucees(T data);
    void onFail(T data);
    void onCancel();
}
