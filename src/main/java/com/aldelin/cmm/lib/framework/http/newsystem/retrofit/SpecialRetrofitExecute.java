/*
 * Runs an RxJava Observable on the IO scheduler and hands its events to a caller's Observer on the
 * Android main thread, with no dialog involved. execute stores the observable and observer and
 * subscribes an inner observer that forwards values and completion. Each error, including one
 * thrown by the caller's onNext, is turned into an HttpException by handleException before it
 * reaches the caller. Only "Bad Request" and "HTTP 400 Bad Request" messages read the response
 * body, where a JSON "msg" field takes over the text. cancel disposes the subscription saved in
 * onSubscribe.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.retrofit;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.util.IOUtils;
import com.aldelin.android.lib.network.error.HttpException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import okio.Buffer;

public class SpecialRetrofitExecute implements RetrofitViewExecuteInf {
    public boolean hasDialog = true;

    protected Observable observable;

    protected Observer observer;

    /**
     * Assigned in onSubscribe and used by cancel.
     */
    protected Disposable disposable;

    @SuppressWarnings({"unchecked"})
    @Override
    public void execute(Observable observable, Observer observer) {
        // Both fields are replaced on every call, and callbacks read this.observer when they fire.
        this.observable = observable;
        this.observer = observer;
        // Work and disposal happen on an IO thread, and all callbacks below run on the main
        // thread.
        this.observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        if (null != value) {
                            // A caller onNext that throws is passed to this onError, so the caller
                            // receives its own failure as an HttpException.
                            try{
                                SpecialRetrofitExecute.this.observer.onNext(value);
                            }catch(Exception e){
                                onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The caller never sees the raw throwable, only its mapped form.
                        HttpException httpException = handleException(e);
                        if (SpecialRetrofitExecute.this.observer != null) {
                            SpecialRetrofitExecute.this.observer.onError(httpException);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (SpecialRetrofitExecute.this.observer != null) {
                            SpecialRetrofitExecute.this.observer.onComplete();
                        }
                    }
                });
    }


    /**
     * Type checks run before message checks. ConnectException is tested before its parent
     * SocketException, and SocketTimeoutException before its parent InterruptedIOException.
     */
    public HttpException handleException(Throwable e) {
        if (null == e) {
            return new HttpException("未知错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new HttpException(408, HttpException.TIMEOUT_MSG);
        }
        if (e instanceof ConnectException) {
            return new HttpException(HttpException.CONNECT_EXCEPTION);
        }
        if (e instanceof SocketException) {
            return new HttpException(HttpException.SOCKET_EXCEPTION);
        }
        if (e instanceof UnknownHostException) {
            return new HttpException(HttpException.NETWORK_NOT_NORMAL);
        }
        if (e instanceof InterruptedIOException) {
            return new HttpException(HttpException.THREAD_INTERRUPTED);
        }
        // Exact match on the whole message, not a prefix.
        if ("\"message\":\"帐号失效".equals(e.getMessage())) {
            return new HttpException(HttpException.ACCOUNT_INVALIDATION);
        }
        // This guard also stops the startsWith calls below from running on a null message.
        if (TextUtils.isEmpty(e.getMessage())) {
            return new HttpException("未知错误");
        }
        if (e.getMessage().startsWith("unexpected end of stream")) {
            return new HttpException(HttpException.REQUEST_FAILURE);
        }
        if (e.getMessage().startsWith("Internal Server Error")
                || e.getMessage().startsWith("HTTP 500 Internal Server Error")
                || e.getMessage().startsWith("HTTP 404 Not Found")) {
            return new HttpException("服务器错误");
        }
        // Only 400-style messages read the body here, so "HTTP 401 Unauthorized" falls to the last
        // return and keeps that text.
        if (e.getMessage().startsWith("Bad Request")
                || e.getMessage().startsWith("HTTP 400 Bad Request")) {
            e.printStackTrace();
            String content = "请求失败";
            try {
                    Charset UTF8 = IOUtils.UTF8;
                // The cast expects Retrofit's RxJava2 HttpException, whose response carries the
                // error body.
                Buffer buffer = ((retrofit2.adapter.rxjava2.HttpException) e).response().errorBody().source().buffer();
                if (isPlaintext(buffer)) {
                    // Reads a clone, leaving the buffer's bytes in place.
                    content = buffer.clone().readString(UTF8);
                    Log.d("ff",content.toString());
                    if (!TextUtils.isEmpty(content)) {
                        // A non-empty "msg" replaces content, so {"msg":"x"} yields "x". Otherwise
                        // the raw text stays, and it also stays if parsing throws JSONException.
                        if(!TextUtils.isEmpty(JSON.parseObject(content).getString("msg")))
                            content = JSON.parseObject(content).getString("msg");
                    }
                }
            } catch (EOFException EOE) {
                EOE.printStackTrace();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return new HttpException(content);
        }
        // Any other message passes through unchanged.
        return new HttpException(e.getMessage());
    }

    /**
     * Copies at most 64 leading bytes and checks up to 16 UTF-8 code points. It returns false on a
     * non-whitespace control character, and returns true for an empty buffer.
     */
    public boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public void cancel() {
        // Needs onSubscribe to have run, since disposable is set there.
        disposable.dispose();
    }

    public void clear() {
        // Drops the reference only and does not dispose the subscription.
        disposable = null;
    }
}
