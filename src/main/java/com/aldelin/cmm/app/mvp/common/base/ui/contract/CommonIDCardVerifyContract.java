/*
 * Pairs a viewer and presenter for ID card checks: the presenter verifies an ID number within an
 * organisation and fetches population data, and the viewer receives the verified number and a
 * parsed MCountrymen record.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;

public interface CommonIDCardVerifyContract {

    interface ICommonVerifyViewer extends Viewer {
        void onRequestVerifySuccess(String IDCard);
        void onRequestPopulationInfo(MCountrymen countryman);
    }

    interface ICommonVerifyPresenter extends Presenter {
        void requestVerifyIDCard(String IDCard, String userName, String orgId);
        void requestPopulation(String IDCard, String orgId);
    }

}
