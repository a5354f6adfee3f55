package com.aldelin.cmm.app.court.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;

/**
 * The court coordination screen: its three tabs of requests.
 */
public interface CourtAssoctionContract {

    interface ICourtAssoctionViewer extends Viewer {
        void initTab();
    }

    interface ICourtAssoctionPresenter extends Presenter {
    }
}
