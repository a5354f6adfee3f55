/*
 * Drives the address edit screen by turning the viewer's requests into UnitInteractor calls and
 * sending the results back to the viewer. Each request opens a loading dialog with an empty
 * message. It composes the interactor's observable with RxCompat.doIoToMain, passing it an action
 * that cancels that dialog. It then subscribes an observer whose onNext reports success and whose
 * onError reports failure with the exception message. onSubscribe and onComplete do nothing, so
 * the viewer hears only through onNext and onError.
 */
package com.aldelin.cmm.app.newunit.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newunit.provider.bll.interactor.UnitInteractor;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.provider.pojo.ProvinceVo;
import com.aldelin.cmm.app.newunit.ui.contract.AddressEditContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddressEditPresenter extends BasePresenter<AddressEditContract.IAddressEditViewer> implements AddressEditContract.IAddressEditPresenter {
    /**
     * Each presenter instance builds its own interactor, and this class adds no other field.
     */
    private UnitInteractor interactor = new UnitInteractor();

    public AddressEditPresenter(AddressEditContract.IAddressEditViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestProvincesById(String id) {
        getViewer().showLoadingDialog("");
        interactor.queryProvince(id)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<List<ProvinceVo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ProvinceVo> list) {
                        getViewer().onRequestProvincesSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestProvincesFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestSaveAddress(AddressItem address) {
        getViewer().showLoadingDialog("");
        // The String the save emits is ignored, so any emission counts as success. An error goes
        // to onRequestSaveAddressFailed with e.getMessage(), which is null for exceptions created
        // without a message.
        interactor.saveAddressBofy(address)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        getViewer().onRequestSaveAddressSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestSaveAddressFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
