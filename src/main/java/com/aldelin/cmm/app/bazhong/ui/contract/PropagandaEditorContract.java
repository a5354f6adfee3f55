/*
 * Pairs a presenter that submits a propaganda entry, with an Action, attachments and form fields,
 * with a viewer told of submit success or of failure with a message.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface PropagandaEditorContract {
    interface IPropagandaEditorPresenter extends Presenter {

        /**
         * Named like a callback, but it sits on the presenter and starts the submit.
         */
        void onRequestSubmit(Action action, List<IssueAttachFile> fileList, Map<String, String> args, AppCompatActivity activity);
    }

    interface IPropagandaEditorViewer extends Viewer {
        void onRequestSubmitSuccess();

        void onRequestSubmitFailed(String message);
    }
}
