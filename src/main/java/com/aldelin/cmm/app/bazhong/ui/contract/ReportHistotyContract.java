/*
 * Pairs a presenter that pages a history of ClueItem rows by page number with a viewer taking its
 * list callbacks from BaseListViewer.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface ReportHistotyContract {
    interface IReportHistotyPresenter extends Presenter {
        void requestHistoryList(int pageNum);
    }

    interface IReportHistotyViewer extends BaseListViewer<ClueItem> {

    }
}
