package com.aldelin.cmm.app.court.ui.contract;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.court.provider.pojo.result.CoordinationDetail;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

import java.util.List;

/**
 * One content item of a request: read what was done, save the text and pictures.
 */
public interface CourtExecuteContract {

    interface ICourtExecuteViewer extends Viewer {
        void onRequestFindSuccess(CoordinationDetail data);

        void onRequestSaveSuccess();

        void onRequestSaveFailed(String msg);
    }

    interface ICourtExecutePresenter extends Presenter {
        void requestFind(long id, int type);

        void requestSave(AppCompatActivity activity, Action action, long id, int type, String content, String deleteIds, List<IssueAttachFile> files);
    }
}
