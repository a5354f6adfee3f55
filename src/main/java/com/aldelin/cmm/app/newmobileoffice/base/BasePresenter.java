/*
 * Presenter base that holds its view through a WeakReference and gets an API handle from
 * createApi. bindView keeps an existing view while it is still reachable and replaces it only when
 * none is held or it was collected. It rebuilds the API handle on every call, and unBindView
 * clears both the view and the handle.
 */
package com.aldelin.cmm.app.newmobileoffice.base;

import com.aldelin.cmm.lib.framework.http.ApiHandle;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<API extends ApiHandle, V extends IBaseView> {

    private WeakReference<V> vWeakReference;

    private API apiHandle;

    public void bindView(V view) {
        if (vWeakReference == null || vWeakReference.get() == null) {
            vWeakReference = new WeakReference<>(view);
        }
        apiHandle = createApi();
    }

    public void unBindView() {
        if (vWeakReference != null) {
            vWeakReference.clear();
        }
        vWeakReference = null;
        apiHandle = null;
    }

    /**
     * getView dereferences the reference directly, so callers test this first.
     */
    public boolean isBindView() {
        return vWeakReference != null && vWeakReference.get() != null;
    }

    public V getView() {
        return vWeakReference.get();
    }

    public API getApiHandle() {
        return apiHandle;
    }

    protected abstract API createApi();
}
