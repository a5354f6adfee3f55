/*
 * Lifecycle listener that attaches itself to a viewer to receive resume, pause and destroy events.
 */
package com.aldelin.android.mvp.library.controller;

import com.aldelin.android.mvp.library.contract.OnViewerLifecycleListener;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface Controller extends OnViewerLifecycleListener {
    void bind(Viewer viewer);
}
