/*
 * Declares the main screen's MVP pair: a presenter with no methods of its own and a viewer that
 * builds its tabs.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

public interface MainContract {

    interface IMainPresenter extends Presenter {

    }

    interface IMainViewer extends Viewer {

        /**
         * 设置tab
         */
        void setTabs();
    }
}
