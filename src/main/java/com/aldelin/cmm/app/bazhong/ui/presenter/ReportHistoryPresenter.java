/*
 * Fetches one page of clue items for the report history screen and forwards the page, or the error
 * message, to the viewer. The subscription is registered with the base presenter.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.ui.contract.ReportHistotyContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ReportHistoryPresenter extends BasePresenter<ReportHistotyContract.IReportHistotyViewer> implements ReportHistotyContract.IReportHistotyPresenter {

    private BaZhongInteractor interactor;

    public ReportHistoryPresenter(ReportHistotyContract.IReportHistotyViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestHistoryList(int page) {
        // The page number goes to the interactor unchanged. Unlike the other list requests, no
        // parameter map or loading dialog is built here.
        interactor.requestReportHistory(page)
                .compose(RxCompat.<GridPage<ClueItem>>doIoToMain())
                .subscribe(new Observer<GridPage<ClueItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<ClueItem> result) {
                        getViewer().onRequestListSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, so the viewer must cope with a null failure
                        // text.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
