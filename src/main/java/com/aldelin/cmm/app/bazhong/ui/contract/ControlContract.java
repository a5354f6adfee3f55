/*
 * Pairs a presenter that asks for a task count with a viewer that gets the count as a string, a
 * general failure, or a separate login failure.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface ControlContract {
    interface IControlPresenter extends Presenter {
        void requestTaskNum();
    }

    interface IControlViewer extends Viewer {
        void onRequestTaskNum(String num);

        void onRequestFailed(String message);
        void onLoginFailed(String message);
    }
}
