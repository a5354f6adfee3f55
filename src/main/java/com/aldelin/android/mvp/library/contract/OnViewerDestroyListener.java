/*
 * Single-method callback notified when the viewer it is bound to is destroyed.
 */
package com.aldelin.android.mvp.library.contract;

public interface OnViewerDestroyListener {
    /**
     * 当{@link Viewer#context()}被销毁的时候触发
     */
    void onViewerDestroy();
}
