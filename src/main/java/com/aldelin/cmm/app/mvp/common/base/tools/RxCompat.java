package com.aldelin.cmm.app.mvp.common.base.tools;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers (Java twin of com.aldelin.android.lib.kernel.rxjava.RxCompatK).
 */
public class RxCompat {

    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> doIoToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As doIoToMain(), and runs the action on the main thread once the stream completes or
     * fails (not per item, not on disposal).
     */
    public static <T> ObservableTransformer<T, T> doIoToMain(Action action) {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(action).doOnError(e -> action.run());
    }
}
