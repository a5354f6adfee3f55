/*
 * Declares the roles for an issue's handling timeline: the presenter asks for the step list or the
 * log list by issue id, and the viewer receives one IssueLogResult for steps or a list of them for
 * logs.
 */
package com.aldelin.cmm.app.newevent.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;

import java.util.List;

public interface NewEventDealLineContract {
    interface INewEventDealLinePresenter extends Presenter{
        void getIssueStepList(String id);

        void getIssueLogList(String id);
    }

    interface INewEventDealLineViewer extends Viewer{
        void onResponseStepList(IssueLogResult result);

        void onResponseLogList(List<IssueLogResult> result);
    }
}
