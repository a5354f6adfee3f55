/*
 * Pairs a viewer and presenter for one visit record. The presenter adds a record, loads a record's
 * detail by TaskType and id, or loads help people by id, and the viewer has one success callback
 * for each.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import android.app.Activity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.HelpPeople;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.VisitRecordNew;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface VisitRecordDetailContract {

    interface IVisitRecordDetailViewer extends Viewer {

        void onRequestAddVisitSuccess();

        void onRequestDetailSuccess(VisitRecordNew data);

        void onRequestHelpPeople(List<HelpPeople> helpPeoples);
    }

    interface IVisitRecordDetailPresenter extends Presenter {
        /**
         * Carries the form parameters and the attachment list together with the host Activity and
         * TaskType in a single call.
         */
        void requestAddNewVisitRecord(Activity activity, TaskType type, Map<String, String> params, List<IssueAttachFile> list);

        void requestVisitDetail(TaskType type, String id);

        void requestHelpPeople(String id);
    }
}
