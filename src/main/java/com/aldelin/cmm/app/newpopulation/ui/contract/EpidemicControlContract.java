/*
 * Links a viewer and presenter for one EpidemicPeople record: the presenter requests its detail or
 * its deletion by String id, and the viewer receives the loaded record or a deletion message.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;

public interface EpidemicControlContract {

    interface IEpidemicControlViewer extends Viewer {
        void onRequestDetail(EpidemicPeople epidemicPeople);
        void onRequestDeleteSuccess(String message);
    }

    interface IEpidemicControlPresenter extends Presenter {
        void requestDetail(String id);
        void requestDeleteSuccess(String id);
    }
}
