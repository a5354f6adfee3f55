package com.aldelin.cmm.main.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

/**
 * 引导页面 MVP
 */
public interface GuideContract {
    interface IGuideViewer extends Viewer {
        void onSubmitFailed(String err);

        void onSubmitSuccess(String msg);
    }

    interface IGuidePressenter extends Presenter {
        /**
         * Viewer side: onSubmitFailed receives an error text, onSubmitSuccess a message.
         */
        void submitPv(String type);
    }
}
