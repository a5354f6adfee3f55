/*
 * Every view implements this so presenters and controllers can bind to its destroy or full
 * lifecycle events; it also exposes the Context and shows toasts and a loading dialog.
 */
package com.aldelin.android.mvp.library.viewer;

import android.content.Context;

import com.aldelin.android.mvp.library.contract.OnViewerDestroyListener;
import com.aldelin.android.mvp.library.contract.OnViewerLifecycleListener;

/**
 * 提供MVP中的V与Presenter关联的能力，
 * 所有V需要从该接口派生,实际开发中不要使用Activity或者fragment充任V
 */
public interface Viewer {

    Context context();

    /**
     * Both bind overloads return the viewer, so calls can be chained.
     */
    Viewer bind(OnViewerDestroyListener onViewerDestroyReceiver);

    Viewer bind(OnViewerLifecycleListener onPageLifecycleReceiver);

    void showToast(String message);

    void showToast(int strId);

    void showLoadingDialog(int resId);

    void showLoadingDialog(String content);

    void cancelLoadingDialog();
}
