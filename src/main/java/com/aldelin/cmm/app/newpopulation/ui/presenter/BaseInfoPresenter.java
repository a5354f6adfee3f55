/*
 * A presenter with no behaviour of its own; its constructor only hands the viewer to
 * BasePresenter.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public class BaseInfoPresenter extends BasePresenter {
    public BaseInfoPresenter(Viewer viewer) {
        super(viewer);
    }
}
