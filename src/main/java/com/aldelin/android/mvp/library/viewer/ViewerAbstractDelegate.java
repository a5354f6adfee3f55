package com.aldelin.android.mvp.library.viewer;

import android.app.Activity;
import android.content.Context;

import com.aldelin.android.mvp.library.contract.OnViewerDestroyListener;
import com.aldelin.android.mvp.library.contract.OnViewerLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the viewer delegates: holds the page's context weakly, and the listeners bound to the
 * page's end; a viewer whose page is gone (or finishing) shows nothing.
 */
public abstract class ViewerAbstractDelegate implements Viewer {
    protected final WeakReference<Context> mContextRef;
    protected final List<OnViewerDestroyListener> mDestroyListeners = new ArrayList<>();

    public ViewerAbstractDelegate(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public Context context() {
        return mContextRef.get();
    }

    /** Whether the page is still there to show things on. */
    protected boolean checkViewer() {
        Context context = mContextRef.get();
        if (context == null) return false;
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    @Override
    public Viewer bind(OnViewerDestroyListener listener) {
        if (listener != null && !mDestroyListeners.contains(listener)) mDestroyListeners.add(listener);
        return this;
    }

    @Override
    public Viewer bind(OnViewerLifecycleListener listener) {
        return bind((OnViewerDestroyListener) listener);
    }

    @Override
    public void showToast(int strId) {
        if (checkViewer()) showToast(mContextRef.get().getString(strId));
    }

    @Override
    public void showLoadingDialog(int resId) {
        if (checkViewer()) showLoadingDialog(mContextRef.get().getString(resId));
    }

    /** Tells the bound listeners the page has ended. */
    public void onViewerDestroy() {
        for (OnViewerDestroyListener listener : new ArrayList<>(mDestroyListeners)) listener.onViewerDestroy();
        mDestroyListeners.clear();
    }

    /** Tells the lifecycle listeners bound to this viewer that it came to the front. */
    public void onViewerResume() {
        for (OnViewerDestroyListener listener : new ArrayList<>(mDestroyListeners)) {
            if (listener instanceof OnViewerLifecycleListener) ((OnViewerLifecycleListener) listener).onViewerResume();
        }
    }

    /** Tells the lifecycle listeners bound to this viewer that it left the front. */
    public void onViewerPause() {
        for (OnViewerDestroyListener listener : new ArrayList<>(mDestroyListeners)) {
            if (listener instanceof OnViewerLifecycleListener) ((OnViewerLifecycleListener) listener).onViewerPause();
        }
    }
}
