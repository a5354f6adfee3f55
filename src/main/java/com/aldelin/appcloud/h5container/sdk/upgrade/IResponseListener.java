/*
 * Receives the outcome of NetworkUtil.Post, which calls exactly one of these methods per request.
 */
package com.aldelin.appcloud.h5container.sdk.upgrade;

import android.os.Bundle;

public interface IResponseListener<T> {
	void onSuccess(T info);
	void onError(int networkError, int errorCode, String errorMessage, Bundle networkResponse);
}
