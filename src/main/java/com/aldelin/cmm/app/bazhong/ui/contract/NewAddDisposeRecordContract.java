/*
 * Pairs a presenter with two steps, looking up an existing dispose record by id and person type
 * and then submitting one with attachments, a form map and a key, with a viewer that has a success
 * and a failure callback for each step.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.bazhong.provider.pojo.DisposeRecordResult;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface NewAddDisposeRecordContract {

    interface INewAddDisposeRecordPresenter extends Presenter {
        void requestFindById(String id, String personTypeId);

        void requestSubmit(List<IssueAttachFile> fileList, Map<String, String> args, String key, AppCompatActivity activity);
    }

    interface INewAddDisposeRecordViewer extends Viewer {

        void onRequestFindSuccess(DisposeRecordResult disposeRecordResult);

        void onRequestFindFailed(String message);

        void onRequestSubmitSuccess();

        void onRequestSubmitFailed(String message);

    }
}
