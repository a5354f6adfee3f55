/*
 * Loads one page of addresses through UnitInteractor and passes the resulting GridPage to the
 * viewer's list callbacks from BaseListViewer. The observable is composed with
 * RxCompat.doIoToMain, given an action that cancels the loading dialog. The observer maps onNext
 * to onRequestListSuccess and onError to onRequestListFaile.
 */
package com.aldelin.cmm.app.newunit.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newunit.provider.bll.interactor.UnitInteractor;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.ui.contract.AddressListContract;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddressListPresenter extends BasePresenter<AddressListContract.IAddressListViewer> implements AddressListContract.IAddressListPresenter {
    private UnitInteractor interactor = new UnitInteractor();

    public AddressListPresenter(AddressListContract.IAddressListViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestAddressList(int pageNum, String name, String userOrgCode) {
        // No loading dialog is opened here, unlike the save and delete requests. The three filters
        // go to queryAddressLise unchanged.
        interactor.queryAddressLise(pageNum, name, userOrgCode)
                .compose(RxCompat.<GridPage<AddressItem>>doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<GridPage<AddressItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GridPage<AddressItem> list) {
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
}
