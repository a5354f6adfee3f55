/*
 * Joins a paged VisitRecordItemBean list viewer with a presenter that loads one page of visit
 * records for a TaskType and population id.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.VisitRecordItemBean;
import com.aldelin.cmm.lib.framework.entity.TaskType;

public interface VisitRecordListContract {

    interface IVisitRecordListViewer extends BaseListViewer<VisitRecordItemBean> {
    }

    interface IVisitRecordListPresenter extends Presenter {

        /**
         * isExamPeople is a boxed Integer and may be null, unlike the primitive pageIndex.
         */
        void requestVisitRecordList(TaskType taskType, String populationId, Integer isExamPeople, String condition, int pageIndex);
    }
}
