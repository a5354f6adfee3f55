/*
 * Runs an RxJava Observable on the io scheduler and delivers its events to a caller's Observer on
 * the Android main thread, optionally showing a dialog fragment while it runs. Errors are mapped
 * by handleException to an HttpException, passed to the caller, and then to the subclass's
 * onErrorExecute. Completion dismisses the dialog. The fragment manager comes from the
 * constructor, setActivity or setFragmentManager and must be set before execute when hasDialog is
 * true. The dialog fragment is built lazily by the subclass.
 */
package com.aldelin.android.lib.kernel.network.retrofit.view;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.aldelin.android.lib.network.error.HttpException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class RetrofitDialogExecute implements RetrofitViewExecuteInf {

    protected DialogFragment mDialogFragment;

    protected Observable observable;

    protected Observer observer;

    /**
     * Set in onSubscribe; cancel and the onNext failure path dispose through it.
     */
    protected Disposable disposable;

    /**
     * When false, execute shows no dialog and the subclass skips the error display.
     */
    public boolean hasDialog = true;

    public void setHaveDialog(boolean isHaveDialog) {
        hasDialog = isHaveDialog;
    }

    public void setActivity(AppCompatActivity activity) {
        if (activity != null) {
            fragmentManager = new SoftReference<>(activity.getSupportFragmentManager());
        }
    }

    /**
     * Held softly, so the garbage collector may reclaim the manager under memory pressure and
     * getFragmentManager can then return null.
     */
    public SoftReference<FragmentManager> fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = new SoftReference<>(fragmentManager);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager.get();
    }


    public RetrofitDialogExecute() {
    }

    public RetrofitDialogExecute(AppCompatActivity activity) {
        if (activity != null) {
            fragmentManager = new SoftReference<>(activity.getSupportFragmentManager());
        }
    }

    @Override
    public void execute(Observable observable, final Observer observer) {
        //构建dialog
        this.observable = observable;
        this.observer = observer;
        if (hasDialog) {
            // The dialog is shown on the calling thread before the subscription starts.
            showDialogFragment();
        }
        // Upstream work and its disposal run on io; callbacks arrive on the main thread so the
        // caller and the dialog can touch views.
        this.observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        RetrofitDialogExecute.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Null items are dropped.
                        if (o != null) {
                            // If the caller's onNext throws, the subscription is disposed and the
                            // exception goes through this observer's onError, so the caller gets
                            // onError and the dialog shows the error.
                            try {
                                RetrofitDialogExecute.this.observer.onNext(o);
                            } catch (Exception e) {
                                RetrofitDialogExecute.this.disposable.dispose();
                                onError(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        HttpException httpException = handleException(e);
                        if (RetrofitDialogExecute.this.observer != null) {
                            RetrofitDialogExecute.this.observer.onError(httpException);
                        }
                        // The dialog is not dismissed on error; it stays to show the message until
                        // its cancel button closes it.
                        onErrorExecute(httpException);
                    }

                    @Override
                    public void onComplete() {
                        if (RetrofitDialogExecute.this.observer != null) {
                            RetrofitDialogExecute.this.observer.onComplete();
                        }
                        // Dismissed only after the caller's onComplete has run.
                        dismissDialogFragment();
                    }
                });
    }

    /**
     * Order matters: SocketTimeoutException extends InterruptedIOException and ConnectException
     * extends SocketException, so the more specific checks come first. A timeout therefore gives
     * 408 with TIMEOUT_MSG rather than THREAD_INTERRUPTED.
     */
    public HttpException handleException(Throwable e) {
        if (e == null) {
            return new HttpException("未知错误");
        }
        //超时的exception
        if (e instanceof SocketTimeoutException) {
            return new HttpException(408, HttpException.TIMEOUT_MSG);
        }
        //链接exception   链接失败
        if (e instanceof ConnectException) {
            return new HttpException(HttpException.CONNECT_EXCEPTION);
        }
        //Socket exception   网络不稳定
        if (e instanceof SocketException) {
            return new HttpException(HttpException.SOCKET_EXCEPTION);
        }
        //未知域名exception
        if (e instanceof UnknownHostException) {
            return new HttpException(HttpException.NETWORK_NOT_NORMAL);
        }

        if (e instanceof InterruptedIOException) {
            return new HttpException(HttpException.THREAD_INTERRUPTED);
        }


        // Needs the whole message to equal this fixed string; a message that only contains it
        // falls through.
        if ("\"message\":\"帐号失效".equals(e.getMessage())) {
            return new HttpException(HttpException.ACCOUNT_INVALIDATION);
        }
        // Null or empty messages get the generic text, which also keeps the startsWith call below
        // from a null message.
        if (TextUtils.isEmpty(e.getMessage())) {
            return new HttpException("未知错误");
        }
        // For example, an IOException whose message begins "unexpected end of stream on …" maps to
        // REQUEST_FAILURE; any other message is wrapped as it is.
        if (e.getMessage().startsWith("unexpected end of stream")) {
            return new HttpException(HttpException.REQUEST_FAILURE);
        }
        return new HttpException(e.getMessage());
    }

    /**
     * 展示错误信息到dialog显示
     */
    public abstract void showMessageToDialog(String throwableMessage);

    /**
     * 错误执行
     */
    public abstract void onErrorExecute(Throwable throwable);

    /**
     * 构造dialog
     */
    public abstract DialogFragment buildDialogFragment();

    /**
     * 显示对话框
     */
    public void showDialogFragment() {
        // Builds the fragment on first use and needs a fragment manager already set.
        getDialogFragment().show(getFragmentManager(), "");
    }

    /**
     * 取消对话框
     */
    public void dismissDialogFragment() {
        // A DialogFragment's own fragment manager is non-null only while it is added, so this
        // skips dismissal when the dialog was never shown; allowing state loss keeps a dismiss
        // after the state is saved from throwing.
        if (getDialogFragment() != null && getDialogFragment().getFragmentManager() != null) {
            getDialogFragment().dismissAllowingStateLoss();
        }
    }

    @Override
    public void cancel() {
        // After disposal no further events reach the inner observer, so onComplete and its dismiss
        // no longer run.
        disposable.dispose();
    }

    /**
     * Drops the fragment, the manager and the subscription; a manager must be set again before the
     * next execute that shows a dialog.
     */
    public void clear() {
        mDialogFragment = null;
        fragmentManager.clear();
        fragmentManager = null;
        disposable = null;
    }

    public DialogFragment getDialogFragment() {
        // Asks the subclass only once and caches the result.
        if (mDialogFragment == null) {
            mDialogFragment = buildDialogFragment();
        }
        return mDialogFragment;
    }
}
