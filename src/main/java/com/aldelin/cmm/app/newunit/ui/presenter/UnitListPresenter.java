/*
 * Loads pages of units and deletes units for the unit list screen, forwarding each call to a
 * UnitInteractor owned by this presenter. Both requests compose the interactor's observable with
 * RxCompat.doIoToMain and an action that cancels the loading dialog. They then report onNext to
 * the viewer as success and onError, with the exception message, as failure.
 */
package com.aldelin.cmm.app.newunit.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newunit.provider.bll.interactor.UnitInteractor;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitItem;
import com.aldelin.cmm.app.newunit.ui.contract.UnitListContract;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UnitListPresenter extends BasePresenter<UnitListContract.IUnitListViewer> implements UnitListContract.IUnitListPresenter {
    private UnitInteractor interactor = new UnitInteractor();

    public UnitListPresenter(UnitListContract.IUnitListViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestUnitList(int pageNum, String name) {
        // Listing opens no loading dialog of its own, and the whole GridPage from queryUnits goes
        // to onRequestListSuccess unchanged.
        interactor.queryUnits(pageNum, name)
                .compose(RxCompat.<GridPage<UnitItem>>doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<GridPage<UnitItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GridPage<UnitItem> list) {
                        getViewer().onRequestListSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteUnitByIds(String ids) {
        getViewer().showLoadingDialog("");
        // The ids string is not split: it becomes the single element of a one-element array, so a
        // call with "a,b" sends one element "a,b". The emitted String is ignored, and any emission
        // reports onDeleteUnitSuccess.
        interactor.deleteUnitByIds(new String[]{ids})
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        getViewer().onDeleteUnitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onDeleteUnitFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
