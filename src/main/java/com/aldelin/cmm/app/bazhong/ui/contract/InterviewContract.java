/*
 * Pairs a presenter that submits an interview, with attachments and form fields in one call, with
 * a viewer told of success or of failure with a message.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface InterviewContract {
    interface IInterviewPresenter extends Presenter {
        void requestInterview(List<IssueAttachFile> fileList, Map<String, String> args, AppCompatActivity activity);
    }

    interface IInterviewViewer extends Viewer {
        void onRequestSuccess();

        void onRequestFailed(String message);
    }
}
