/*
 * Links a viewer and presenter for one ArrivalPeople record: the presenter requests its detail or
 * its deletion by String id, and the viewer receives the loaded record or a deletion message.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;

public interface KeyAreaReturnHomeContract {

    interface IKeyAreaReturnHomeViewer extends Viewer {
        void onRequestDetail(ArrivalPeople arrivalPeople);
        void onRequestDeleteSuccess(String message);
    }

    interface IKeyAreaReturnHomePresenter extends Presenter {
        void requestDetail(String id);
        void requestDeleteSuccess(String id);
    }
}
