/*
 * Fetches one page of court items and relays the outcome to the viewer given at construction.
 * requestData asks the interactor for that page and size, applies the RxCompat transformer, and
 * forwards either the resulting GridPage or the error message to the viewer.
 */
package com.aldelin.cmm.app.court.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.court.provider.bll.interactor.CourtInteractor;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtItemBean;
import com.aldelin.cmm.app.court.ui.contract.CourtListContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 法庭 P层
 */

public class CourtListPresenter extends BasePresenter<CourtListContract.ICourtListViewer>
        implements CourtListContract.ICourtListPresenter {

    /**
     * One interactor instance serves every requestData call made on this presenter.
     */
    private CourtInteractor interactor = new CourtInteractor();

    public CourtListPresenter(CourtListContract.ICourtListViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestData(int page, int size) {
        interactor.requestCourtList(page, size)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<CourtItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes to the base presenter rather than being kept here,
                        // so this class holds no reference to it.
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<CourtItemBean> dataPage) {
                        getViewer().onRequestListSuccess(dataPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the viewer, and it is null for exceptions
                        // built without a message.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
