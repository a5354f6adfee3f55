/*
 * Stand-in for OkGo's com.lzy.okgo.callback.Callback (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Turns the HTTP answer into T; runs on the call's thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** How much of the body has come; on the main thread. */
    default void downloadProgress(Progress progress) {
    }
}
