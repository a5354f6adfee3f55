/*
 * Pairs a presenter that loads a task by long id and submits a result, as a form map plus an int
 * urgent value, with a viewer told of load and submit outcomes separately.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;

import java.util.Map;

public interface TaskDetailContract {
    interface ITaskDetailPresenter extends Presenter {
        void requestDetail(long id);

        void submitTask(Map<String, String> args, int urgent);
    }

    interface ITaskDetailViewer extends Viewer {
        void onRequestDetailSuccess(TaskDetailInfo taskDetailInfo);

        void onRequestDetailFailed(String message);

        void onRequestSubmitSuccess();

        void onRequestSubmitFailed(String message);
    }
}
