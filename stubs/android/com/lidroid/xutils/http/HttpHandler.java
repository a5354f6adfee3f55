/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only the members the
 * code calls. Downloads run for real over HttpURLConnection on a worker thread.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One download to a file, with its state; callbacks run on the main thread. */
public class HttpHandler<T> {
    public enum State { WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS }

    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        state = State.CANCELLED;
        main.post(callBack::onCancelled);
    }

    @SuppressWarnings("unchecked")
    public void download(final String url, final String target) {
        new Thread(() -> {
            state = State.STARTED;
            main.post(callBack::onStart);
            File file = new File(target);
            try {
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                int code = conn.getResponseCode();
                if (code >= 300) throw new HttpException(code, conn.getResponseMessage());
                final long total = conn.getContentLength();
                long current = 0;
                state = State.LOADING;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        if (cancelled) return;
                        out.write(buf, 0, n);
                        current += n;
                        final long c = current;
                        main.post(() -> callBack.onLoading(total, c, false));
                    }
                }
                state = State.SUCCESS;
                final ResponseInfo<T> info = new ResponseInfo<T>((T) file, code);
                main.post(() -> callBack.onSuccess(info));
            } catch (final Exception e) {
                if (cancelled) return;
                state = State.FAILURE;
                final HttpException he = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                main.post(() -> callBack.onFailure(he, he.getMessage()));
            }
        }).start();
    }
}
