/*
 * Controller whose bind hands itself to the viewer as a lifecycle listener; its callbacks are
 * empty, so subclasses override only those they need.
 */
package com.aldelin.android.mvp.library.controller;

import com.aldelin.android.mvp.library.viewer.Viewer;

public class BaseController implements Controller {

    @Override
    public void bind(Viewer viewer) {
        viewer.bind(this);
    }

    @Override
    public void onViewerResume() {

    }

    @Override
    public void onViewerPause() {

    }

    @Override
    public void onViewerDestroy() {

    }

}
