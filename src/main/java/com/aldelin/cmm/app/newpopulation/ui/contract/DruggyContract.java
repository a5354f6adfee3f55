/*
 * Pairs a viewer and presenter for a DrugInfo record screen. The presenter loads a record by id,
 * adds a visit or a record from a parameter map, deletes by id and fetches dictionary data. The
 * viewer gets success or failure results and drives tabs, popups and form checks.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.DrugInfo;

import java.util.Map;

public interface DruggyContract {

    interface IDruggyViewer extends Viewer {

        void onRequestFaile(String message);
        void onRequestSuccess(DrugInfo drugInfo);

        void onDeleteSuccess();

        void onSubmitData();
        void showBaseInfo();

        void showServiceInfo();

        void getDrugVisitByAdd(DrugVisitTask task);

        boolean verifyServiceInfo();

        void onCheckTabs(int id);

        void onShowOperationPop();

        void onShowAddRecordPop();

        void onRequestDictData();

        void onShowOperationOrEditor(boolean isShow);
    }

    interface IDruggyPresenter extends Presenter {

        void requestInfo(long id);

        /**
         * Takes a String id, while requestInfo and requestDelete take a long.
         */
        void requestAddVisit(String id);

        void requestAddDruggy(Map<String, String> params);

        void requestDelete(long id);

        void requestDictData();
    }
}
