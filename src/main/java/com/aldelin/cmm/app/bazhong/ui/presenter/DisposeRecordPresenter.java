/*
 * Loads one page of disposal records. requestDisposeRecord passes the page number and the filter
 * map to the interactor, composes the request with RxCompat.doIoToMain, and returns either the
 * GridPage or the error message to the viewer. No loading dialog is opened or closed here.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.ui.contract.DisposeRecordContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 处置记录
 * */
public class DisposeRecordPresenter extends BasePresenter<DisposeRecordContract.IDisposeRecordViewer> implements DisposeRecordContract.IDisposeRecordPresenter {
    /**
     * Created per presenter and used for every page request.
     */
    private BaZhongInteractor interactor;

    public DisposeRecordPresenter(DisposeRecordContract.IDisposeRecordViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestDisposeRecord(int page, Map<String, String> params) {
        // page and params are forwarded unchanged; what a page number selects is decided by the
        // interactor.
        interactor.requestDisposeRecords(page, params)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<DisposeRecordItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each page request is registered separately, so several can be pending at
                        // once.
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<DisposeRecordItem> data) {
                        getViewer().onRequestListSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception's message reaches the viewer, and it may be null.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
