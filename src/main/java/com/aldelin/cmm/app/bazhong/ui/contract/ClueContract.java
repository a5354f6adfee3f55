/*
 * Pairs a presenter that submits clue edits with a viewer that is told of the outcome, either
 * plain success or failure with a message.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;
import java.util.Map;

public interface ClueContract {
    interface ICluePresenter extends Presenter {
        /**
         * Attachments and form fields go in one call, along with a numeric id and a type.
         */
        void requestEditorClue(List<IssueAttachFile> fileList, Map<String, String> args, int id, int type, AppCompatActivity activity);
    }

    interface IClueViewer extends Viewer {
        void onRequestSuccess();

        void onRequestFailed(String message);
    }
}
