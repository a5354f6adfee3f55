/*
 * Pairs a presenter that loads, edits or deletes a people record with a viewer that has separate
 * callbacks for the detail load and for edit results. Each presenter call carries a FromType, and
 * edits send an Action, attachments and form fields together.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.bazhong.provider.pojo.PeopleInfo;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface InfoGatherContract {

    interface IInfoGatherPresenter extends Presenter {
        void requestInfoById(String id, FromType fromType);

        void requestEditorPeople(Action action, FromType fromType, List<IssueAttachFile> fileList, Map<String, String> args, AppCompatActivity activity);

        /**
         * The viewer declares no callback of its own for deletion.
         */
        void requestDeleById(String id, FromType fromType);
    }

    interface IInfoGatherViewer extends Viewer {
        void onRequestDetailSuccess(PeopleInfo peopleInfo);

        void onRequestDetailFailed(String message);

        void onRequestSuccess();

        void onRequestFailed(String message);

    }
}
