/*
 * Presenters are told when the viewer is destroyed, can be bound to a viewer, and can cancel all
 * outstanding work.
 */
package com.aldelin.android.mvp.library.presenter;

import com.aldelin.android.mvp.library.contract.OnViewerDestroyListener;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface Presenter extends OnViewerDestroyListener {
    void bind(Viewer viewer);

    void closeAllTask();
}
