/*
 * Holds its view only weakly and collects Rx subscriptions in one CompositeDisposable so they can
 * all be cleared together when closeAllTask is called.
 */
package com.aldelin.android.mvp;

import com.aldelin.android.mvp.library.rx.RxBasePresenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends Viewer> extends RxBasePresenter {
    private WeakReference<T> viewer;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(T viewer) {
        setViewer(viewer);
    }

    public T getViewer() {
        // Returns null once the view has been garbage-collected, so callers must check the result.
        return viewer.get();
    }

    public void setViewer(T viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    @Override
    public void attachDisposable(Disposable disposable) {
        // After closeAllTask the composite is null, so disposables attached later are not tracked.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void closeAllTask() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            // Nulling the field makes repeated closeAllTask calls do nothing.
            mCompositeDisposable = null;
        }
    }
}
