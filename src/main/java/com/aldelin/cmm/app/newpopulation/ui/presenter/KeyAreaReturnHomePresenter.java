/*
 * Loads and deletes one ArrivalPeople record by id for an IKeyAreaReturnHomeViewer, using a
 * PopulationInteractor obtained from InteractorFactory in the constructor. Each request shows a
 * loading dialog, runs the interactor's observable through RxCompat.doIoToMain with an action that
 * cancels the dialog, and registers its subscription with attachDisposable. Results go to
 * onRequestDetail or onRequestDeleteSuccess. Neither request calls any viewer method from its
 * onError.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.ui.contract.KeyAreaReturnHomeContract.IKeyAreaReturnHomePresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.KeyAreaReturnHomeContract.IKeyAreaReturnHomeViewer;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeople;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class KeyAreaReturnHomePresenter extends BasePresenter<IKeyAreaReturnHomeViewer> implements IKeyAreaReturnHomePresenter {

    /**
     * Public like the other presenters' interactor fields, so it can be read or swapped from
     * outside between requests.
     */
    public PopulationInteractor interactor;

    public KeyAreaReturnHomePresenter(IKeyAreaReturnHomeViewer viewer) {
        super(viewer);
        interactor = InteractorFactory.getInstance().create(PopulationInteractor.class);
    }

    /**
     * The only viewer callback is onRequestDetail with the fetched ArrivalPeople. Because onError
     * does nothing, the doIoToMain action is the only code here that dismisses the dialog.
     */
    @Override
    public void requestDetail(String returnHomeId) {
        getViewer().showLoadingDialog("");
        interactor.requestArrivalPeopleById(returnHomeId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<ArrivalPeople>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(ArrivalPeople peopleInfo) {
                        getViewer().onRequestDetail(peopleInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Performs the delete for returnHomeId through deleteArrivalPeopleByIds. The emitted string
     * goes as-is to onRequestDeleteSuccess, and its content is not checked.
     */
    @Override
    public void requestDeleteSuccess(String returnHomeId) {
        getViewer().showLoadingDialog("");
        interactor.deleteArrivalPeopleByIds(returnHomeId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String letme) {
                        getViewer().onRequestDeleteSuccess(letme);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
