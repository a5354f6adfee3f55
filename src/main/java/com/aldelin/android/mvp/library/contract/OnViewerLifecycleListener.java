/*
 * Extends the destroy callback with resume and pause, so one listener follows a viewer's whole
 * visible lifecycle.
 */
package com.aldelin.android.mvp.library.contract;

public interface OnViewerLifecycleListener extends OnViewerDestroyListener {
    /**
     * 当{@link Viewer#context()}界面对用户可见,并且用户可操作的时候触发
     */
    void onViewerResume();

    /**
     * 当{@link Viewer#context()}失去焦点，页面不可见的时候触发
     */
    void onViewerPause();
}
