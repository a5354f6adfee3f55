package com.aldelin.cmm.main.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.main.provider.pojo.item.WorkItemBean;
import com.aldelin.cmm.main.provider.pojo.result.WorkbenchNumResult;

import java.util.List;

/**
 * 工作台 MVP
 */
public interface WorkbenchContract {
    /**
     * Each section (event reports, common functions, basic data, special) has its own list
     * callback.
     */
    interface IWorkbenchViewer extends Viewer {
        void showEventReports(List<WorkItemBean> list);

        void showCommonFunctions(List<WorkItemBean> list);

        void showBasicDataCollection(List<WorkItemBean> list);

        void showSpecial(List<WorkItemBean> list);

        /**
         * All workbench counters arrive together in one result object rather than per section.
         */
        void showWorkbenchNum(WorkbenchNumResult workbenchNumResult);

        void showSignStatus(String status);
    }

    interface IWorkbenchPresenter extends Presenter {
        void getEventReports();

        void getCommonFunctions();

        void getBasicDataCollections();

        /**
         * Takes a grid id, whereas getWorkbenchNum takes a ward id.
         */
        void getSignStatus(String gridId);

        void getWorkbenchNum(String wardId);

        void getSpecialDatas();
    }
}
