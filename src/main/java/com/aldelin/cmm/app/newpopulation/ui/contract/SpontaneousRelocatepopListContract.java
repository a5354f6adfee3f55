/*
 * Joins a paged RelocateInfo list viewer with a presenter that loads filtered pages, fetches one
 * record by id and updates a record's relocation type. The last two requests each report back
 * through their own success and failure callbacks.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.RelocateInfo;

public interface SpontaneousRelocatepopListContract {

    interface ISpontaneousRelocatepopListViewer extends BaseListViewer<RelocateInfo> {
        void onGetRelocateInfoByIdFail(String info);

        void onGetRelocateInfoByIdSuccess(RelocateInfo result);

        void onUpdateRelocationTypeSuccess(String msg);

        void onUpdateRelocationTypeFail(String error);
    }

    interface ISpontaneousRelocatepopListPresenter extends Presenter {
        /**
         * type is a boxed Integer and may be null; the start and end times are passed as strings.
         */
        void requestRelocateList(String key, Integer type, String startTime, String endTime,
                int pageNo);

        void getRelocateInfoById(String id);

        void updatePopulationRelocationType(String id, String value);
    }
}
