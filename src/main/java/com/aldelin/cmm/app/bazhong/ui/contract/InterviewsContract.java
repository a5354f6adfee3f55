/*
 * Pairs a presenter that pages through interview items for one person id with a viewer taking its
 * list callbacks from BaseListViewer.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface InterviewsContract {

    interface IInterviewsPresenter extends Presenter {
        void requestInterviews(int page, String peopleId);
    }

    interface IInterviewsViewer extends BaseListViewer<InterviewItem> {

    }
}
