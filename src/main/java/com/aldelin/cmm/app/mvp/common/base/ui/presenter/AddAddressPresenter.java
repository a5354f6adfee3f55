/*
 * Sends a new address to CommonInteractor and relays the outcome to the add-address viewer. A
 * loading dialog opens before the request, and the callback handed to RxCompat.doIoToMain is the
 * one that closes it. The subscription's Disposable goes to the base presenter through
 * attachDisposable.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.interactor.CommonInteractor;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.AddAddressContract;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddAddressPresenter extends BasePresenter<AddAddressContract.IAddAddressViewer> implements AddAddressContract.IAddAddressPresenter {

    private CommonInteractor interactor;

    public AddAddressPresenter(AddAddressContract.IAddAddressViewer viewer) {
        super(viewer);
        // The interactor is obtained from InteractorFactory once, at construction, rather than
        // being passed in by the caller.
        interactor = InteractorFactory.getInstance().create(CommonInteractor.class);
    }

    @Override
    public void requestAddAddress(String detailaddress, String orgId) {
        getViewer().showLoadingDialog("");
        interactor.requestAddAddress(detailaddress, orgId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<StandardAddressLibrary>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Nothing in this class disposes the subscription itself; it is held only
                        // through attachDisposable in BasePresenter.
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(StandardAddressLibrary modle) {
                        // The record returned by the interactor is passed on as is, and onComplete
                        // adds nothing after it.
                        getViewer().onRequestAddSuccess(modle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the throwable's message reaches the viewer, and for exceptions
                        // built without a message this is null.
                        getViewer().onRequestAddFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
