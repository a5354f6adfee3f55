/*
 * Runs an RxJava Observable on the IO scheduler and delivers its events to a caller's Observer on
 * the Android main thread, with an optional progress DialogFragment shown meanwhile. execute
 * stores the observable and observer, shows the dialog from getDialogFragment when hasDialog is
 * true, then subscribes an inner observer. That observer forwards values and turns every error
 * into an HttpException through handleException. Errors go on to the subclass's onErrorExecute,
 * while completion dismisses the dialog here. The dialog is built once by buildDialogFragment and
 * shown on the FragmentManager held in a SoftReference, which a constructor or setter must fill
 * before a dialog is shown.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.retrofit;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import okio.Buffer;

public abstract class NewSystemRetrofitDialogExecute implements RetrofitViewExecuteInf {
    /**
     * Defaults to true: execute shows the dialog before subscribing unless setHaveDialog(false)
     * was called.
     */
    public boolean hasDialog = true;
    protected DialogFragment mDialogFragment;
    /**
     * Soft reference, so the garbage collector may clear it under memory pressure;
     * getFragmentManager then returns null.
     */
    public SoftReference<FragmentManager> fragmentManager;
    protected Observable observable;

    protected Observer observer;

    /**
     * Set in onSubscribe; cancel disposes it and clear drops it.
     */
    protected Disposable disposable;

    /**
     * 设置FragmentManager
     */
    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = new SoftReference<>(manager);
    }

    /**
     * Leaves fragmentManager null, so setFragmentManager or setActivity must run before any dialog
     * is shown.
     */
    public NewSystemRetrofitDialogExecute() {

    }

    /**
     * A null activity leaves fragmentManager unset, the same as the no-arg constructor.
     */
    public NewSystemRetrofitDialogExecute(AppCompatActivity activity) {
        if (activity != null) {
            fragmentManager = new SoftReference<>(activity.getSupportFragmentManager());
        }
    }

    public void setHaveDialog(boolean hasDialog) {
        this.hasDialog = hasDialog;
    }

    public void setActivity(AppCompatActivity activity) {
        if (activity != null) {
            fragmentManager = new SoftReference<>(activity.getSupportFragmentManager());
        }
    }

    public FragmentManager getFragmentManager() {
        // Calls get() on the stored reference, so one of the setters or the activity constructor
        // must have run first.
        return fragmentManager.get();
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void execute(Observable observable, Observer observer) {
        // Both fields are replaced on every call, and the inner observer reads this.observer when
        // each callback fires rather than keeping its own copy.
        this.observable = observable;
        this.observer = observer;
        // The dialog is shown synchronously, before the subscription starts.
        if (hasDialog)
            showDialogFragment();
        // Upstream work and disposal run on an IO thread, and every callback below, including
        // dialog dismissal, runs on the main thread.
        this.observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        if (null != value) {
                            // An exception thrown by the caller's onNext is passed to this
                            // onError, so it reaches the caller's onError as an HttpException.
                            try{
                                NewSystemRetrofitDialogExecute.this.observer.onNext(value);
                            }catch(Exception e){
                               onError(e);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Maps the raw throwable to an HttpException before either the caller or
                        // the subclass sees it.
                        HttpException httpException = handleException(e);
                        if (NewSystemRetrofitDialogExecute.this.observer != null) {
                            NewSystemRetrofitDialogExecute.this.observer.onError(httpException);
                        }
                        // Runs even when no caller observer is set, so the subclass hears about
                        // every error.
                        onErrorExecute(httpException);
                    }

                    @Override
                    public void onComplete() {
                        if (NewSystemRetrofitDialogExecute.this.observer != null) {

                            NewSystemRetrofitDialogExecute.this.observer.onComplete();
                        }
                        // The dialog is dismissed only after the caller's onComplete has returned.
                        dismissDialogFragment();
                    }
                });
    }

    /**
     * Copies at most the first 64 bytes into a separate buffer, so the source is not consumed,
     * then decodes up to 16 UTF-8 code points. It returns false on the first control character
     * that is not whitespace, so a body starting with "{" passes and one with a 0x00 byte fails.
     * An empty buffer returns true because the loop stops at once.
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

    /**
     * The checks run in a fixed order. ConnectException extends SocketException and
     * SocketTimeoutException extends InterruptedIOException, so each subclass is tested before its
     * parent. The message-based checks come after the type checks.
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
        // Exact equality with the whole message, not a prefix match.
        if ("\"message\":\"帐号失效".equals(e.getMessage())) {
            return new HttpException(HttpException.ACCOUNT_INVALIDATION);
        }
        // This guard also keeps the startsWith calls below from running on a null message.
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
        // For 400 and 401 responses, the message is taken from the error body when it is plain
        // text.
        if (e.getMessage().startsWith("Bad Request")
                || e.getMessage().startsWith("HTTP 400 Bad Request")
                || e.getMessage().startsWith("HTTP 401 Unauthorized")) {
            e.printStackTrace();
            String content = "请求失败";
            try {
                    Charset UTF8 = IOUtils.UTF8;
                Buffer buffer = ((retrofit2.adapter.rxjava2.HttpException) e).response().errorBody().source().buffer();
                if (isPlaintext(buffer)) {
                    // Reads a clone, so the body's buffer keeps its bytes for any later reader.
                    content = buffer.clone().readString(UTF8);
                    Log.d("ff",content.toString());
                    if (!TextUtils.isEmpty(content)) {
                       // A JSON body with a non-empty "msg" replaces content, so {"msg":"x"}
                       // yields "x". Otherwise the raw text stays, and it also stays if parsing
                       // throws JSONException, because content was already assigned.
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
        // Any other failure keeps its own message.
        return new HttpException(e.getMessage());
    }

    public void showDialogFragment() {
        DialogFragment dialog = getDialogFragment();
        // A dialog that is already added is dismissed first, so it is re-shown rather than added
        // twice.
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
        dialog.show(getFragmentManager(), "");
    }

    public void dismissDialogFragment() {
        // The dialog's FragmentManager is non-null only while it is attached, so a dialog that was
        // never shown is left alone.
        if (getDialogFragment() != null && getDialogFragment().getFragmentManager() != null) {
            // Allowing state loss keeps the dismissal from throwing after the activity has saved
            // its state.
            getDialogFragment().dismissAllowingStateLoss();
        }
    }

    public abstract void showMessageToDialog(String message);

    /**
     * Called lazily by getDialogFragment; the result is cached in mDialogFragment.
     */
    public abstract DialogFragment buildDialogFragment();

    /**
     * Receives the mapped HttpException after the caller's observer has had onError.
     */
    public abstract void onErrorExecute(Throwable throwable);


    @Override
    public void cancel() {
     // Needs onSubscribe to have run, since disposable is assigned there.
     disposable.dispose();
    }

    /**
     * Drops the dialog, FragmentManager and disposable references without disposing anything; a
     * FragmentManager must be set again before another dialog is shown.
     */
    public void clear() {
        mDialogFragment = null;
        fragmentManager.clear();
        fragmentManager = null;
        disposable = null;
    }


    public DialogFragment getDialogFragment() {
        if (mDialogFragment == null) {
            mDialogFragment = buildDialogFragment();
        }
        return mDialogFragment;
    }

}
