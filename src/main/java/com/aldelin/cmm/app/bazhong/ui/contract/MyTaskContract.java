/*
 * Pairs a presenter that requests a page of tasks, filtered by urgent, settle and start time, with
 * a list viewer of TaskItem rows.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.TaskItem;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface MyTaskContract {
    interface IMyTaskPresenter extends Presenter {
        void requestTaskList(int page, int size, int urgent, int settle, String startTime);
    }

    interface IMyTaskViewer extends BaseListViewer<TaskItem> {

    }
}
