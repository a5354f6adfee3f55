/*
 * Stand-in for OkGo's com.lzy.okgo.request.GetRequest (see com.lzy.okgo.OkGo): a GET on the
 * shared client (or the one given), answered to the callback on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private OkHttpClient client;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** The callback gets the answer as its own type (OkGo's requests are used untyped). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        OkHttpClient c = client != null ? client : OkGo.getInstance().getOkHttpClient();
        final Handler main = new Handler(Looper.getMainLooper());
        c.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> {
                    callback.onError(Response.error(e, 0));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    final Object body = callback.convertResponse(response);
                    final int code = response.code();
                    main.post(() -> {
                        callback.onSuccess(Response.success(body, code));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    final int code = response.code();
                    main.post(() -> {
                        callback.onError(Response.error(e, code));
                        callback.onFinish();
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
