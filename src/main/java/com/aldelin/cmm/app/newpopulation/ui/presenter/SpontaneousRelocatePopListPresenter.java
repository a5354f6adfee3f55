/*
 * Lists relocation records page by page, changes a population's relocation type, and loads one
 * RelocateInfo by id. Each of these runs a PopulationInteractor observable through
 * RxCompat.doIoToMain. None of the three requests shows a loading dialog itself, yet each passes
 * doIoToMain an action that calls cancelLoadingDialog. Each request has its own success and
 * failure callbacks on the viewer, and every failure callback receives the throwable's message.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.RelocateInfo;
import com.aldelin.cmm.app.newpopulation.ui.contract.SpontaneousRelocatepopListContract.ISpontaneousRelocatepopListPresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.SpontaneousRelocatepopListContract.ISpontaneousRelocatepopListViewer;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SpontaneousRelocatePopListPresenter extends BasePresenter<ISpontaneousRelocatepopListViewer> implements ISpontaneousRelocatepopListPresenter {
    /**
     * Built with new rather than taken from InteractorFactory, so this presenter holds an instance
     * of its own.
     */
    private PopulationInteractor interactor;

    public SpontaneousRelocatePopListPresenter(ISpontaneousRelocatepopListViewer viewer) {
        super(viewer);
        interactor = new PopulationInteractor();
    }

    /**
     * All five filters go to queryRelocateInfoList unchanged. relocationType is a boxed Integer
     * and so can be passed as null. The emitted GridPage goes whole to onRequestListSuccess, and
     * an error's message goes to onRequestListFaile.
     */
    @Override
    public void requestRelocateList(String likeStr, Integer relocationType, String orgCode, String sortCode, int pageIndex) {
        interactor.queryRelocateInfoList(likeStr, relocationType, orgCode, sortCode, pageIndex)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<GridPage<RelocateInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<RelocateInfo> page) {
                        getViewer().onRequestListSuccess(page);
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

    /**
     * Here the relocation type is passed as a String, while the list query takes it as an Integer.
     * On success the viewer receives the interactor's emitted string through
     * onUpdateRelocationTypeSuccess.
     */
    @Override
    public void updatePopulationRelocationType(String populationId, String type) {
        interactor.updatePopulationRelocationType(populationId, type)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String result) {
                        getViewer().onUpdateRelocationTypeSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onUpdateRelocationTypeFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one RelocateInfo for bizId and reports it through onGetRelocateInfoByIdSuccess, or
     * on error reports the message through onGetRelocateInfoByIdFail.
     */
    @Override
    public void getRelocateInfoById(String bizId) {
        interactor.getRelocateInfoById(bizId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<RelocateInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(RelocateInfo info) {
                        getViewer().onGetRelocateInfoByIdSuccess(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onGetRelocateInfoByIdFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
