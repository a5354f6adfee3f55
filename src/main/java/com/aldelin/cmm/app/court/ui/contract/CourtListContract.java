package com.aldelin.cmm.app.court.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtItemBean;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

/**
 * One tab's list of coordination requests.
 */
public interface CourtListContract {

    interface ICourtListViewer extends BaseListViewer<CourtItemBean> {
    }

    interface ICourtListPresenter extends Presenter {
        /** Page {@code page} of the requests at step {@code step} (0 pending, 1 in progress, 2 done). */
        void requestData(int page, int step);
    }
}
