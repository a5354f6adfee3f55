/*
 * Declares the paired viewer and presenter interfaces for one screen. The viewer switches tabs,
 * shows base and service info, verifies and submits the form, and the presenter fetches dictionary
 * data.
 */
package com.aldelin.cmm.app.tibetangrid.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

/**
 * 寺庙
 */
public interface MonksNunsContract {
    interface IMonksNunsViewer extends Viewer {
        void onCheckTabs(int index);

        void onRequestDictData();

        void onSubmitData();

        void showBaseInfo();

        void showServiceInfo();

        boolean verifyServiceInfo();
    }

    interface IMonksNunsPresenter extends Presenter {
        void requestDictData();
    }
}
