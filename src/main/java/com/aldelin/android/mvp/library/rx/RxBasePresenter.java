package com.aldelin.android.mvp.library.rx;

import com.aldelin.android.mvp.library.viewer.Viewer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The base of the RxJava presenters: binds to its viewer, keeps the subscriptions attached to it and
 * disposes them when the viewer is destroyed.
 */
public abstract class RxBasePresenter implements RxPresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void bind(Viewer viewer) {
        viewer.bind(this);
    }

    @Override
    public void attachDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void detachDisposable(Disposable disposable) {
        disposables.remove(disposable);
    }

    @Override
    public void closeAllTask() {
        disposables.clear();
    }

    @Override
    public void onViewerDestroy() {
        closeAllTask();
    }
}
