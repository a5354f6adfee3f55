/*
 * Extends the presenter contract with RxJava Disposable tracking: one call attaches a
 * subscription, another detaches it.
 */
package com.aldelin.android.mvp.library.rx;

import com.aldelin.android.mvp.library.presenter.Presenter;

import io.reactivex.disposables.Disposable;

/**
 * 为{@link Presenter}提供关联Disposable的能力
 */
public interface RxPresenter extends Presenter {
    void attachDisposable(Disposable disposable);

    void detachDisposable(Disposable disposable);
}
