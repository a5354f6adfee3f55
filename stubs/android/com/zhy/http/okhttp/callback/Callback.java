/*
 * Stand-in for hongyangAndroid okhttputils (com.zhy.http.okhttp), which no registry serves here.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the request thread; its value goes to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Upload progress, 0..1, on the UI thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
