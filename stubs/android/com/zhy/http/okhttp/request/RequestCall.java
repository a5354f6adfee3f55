/*
 * Stand-in for hongyangAndroid okhttputils (com.zhy.http.okhttp), which no registry serves here:
 * runs the form POST with OkHttp and reports progress and the answer on the UI thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final List<PostFormBuilder.FileInput> files;
    private final int id;
    private Call call;

    public RequestCall(String url, Map<String, String> headers, Map<String, String> params,
                       List<PostFormBuilder.FileInput> files, int id) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.files = files;
        this.id = id;
    }

    public void execute(final Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (PostFormBuilder.FileInput f : files) {
            body.addFormDataPart(f.key, f.filename, RequestBody.create(MediaType.parse("application/octet-stream"), f.file));
        }
        final RequestBody multipart;
        try {
            multipart = body.build();
        } catch (final IllegalStateException e) {
            // no field and no file: the call fails, as its callback hears
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, e, id);
                    }
                }
            });
            return;
        }
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return multipart.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return multipart.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink forwarding = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final float progress = total > 0 ? written * 1f / total : 0;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.inProgress(progress, total, id);
                                }
                            }
                        });
                    }
                };
                BufferedSink buffered = Okio.buffer(forwarding);
                multipart.writeTo(buffered);
                buffered.flush();
            }
        };
        Request.Builder request = new Request.Builder().url(url).post(counting);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        call = CLIENT.newCall(request.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(c, e, id);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final Object o = callback == null ? null : callback.parseNetworkResponse(response, id);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(o, id);
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(c, e, id);
                            }
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
