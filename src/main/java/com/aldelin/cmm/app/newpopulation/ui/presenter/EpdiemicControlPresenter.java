/*
 * Loads and deletes one epidemic-control person record by id for an IEpidemicControlViewer. Both
 * requests show a loading dialog and subscribe to a PopulationInteractor observable through
 * RxCompat.doIoToMain, passing an action that cancels the dialog. Each registers its subscription
 * via attachDisposable and reports a failure as a fixed toast. The interactor is taken from
 * InteractorFactory once, in the constructor, and both requests read this field at call time.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.ui.contract.EpidemicControlContract.IEpidemicControlPresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.EpidemicControlContract.IEpidemicControlViewer;
import com.aldelin.cmm.lib.framework.entity.EpidemicPeople;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EpdiemicControlPresenter extends BasePresenter<IEpidemicControlViewer> implements IEpidemicControlPresenter {

    /**
     * Public, so code outside the class can read or replace it after construction; a replacement
     * takes effect on the next request.
     */
    public PopulationInteractor interactor;

    public EpdiemicControlPresenter(IEpidemicControlViewer viewer) {
        super(viewer);
        interactor = InteractorFactory.getInstance().create(PopulationInteractor.class);
    }

    @Override
    public void requestDetail(String epidemicPeopleId) {
        getViewer().showLoadingDialog("");
        // The viewer gets the detail on success. On error the transformer closes the loading
        // dialog and the viewer shows the failure.
        interactor.requestEpidemicControlById(epidemicPeopleId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<EpidemicPeople>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(EpidemicPeople peopleInfo) {
                        getViewer().onRequestDetail(peopleInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast text is fixed, so the throwable's message is not shown.
                        getViewer().showToast("获取详情失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Performs the delete itself rather than reacting to one. The single id is passed to
     * deleteEpidemicPeopleByIds, and the viewer's onRequestDeleteSuccess receives whatever string
     * the interactor emits.
     */
    @Override
    public void requestDeleteSuccess(String epidemicPeopleId) {
        getViewer().showLoadingDialog("");
        interactor.deleteEpidemicPeopleByIds(epidemicPeopleId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String epidemicPeople) {
                        // No content test is made here, unlike the "true" comparison in
                        // DruggyPresenter.requestDelete; any emitted string is forwarded as
                        // success.
                        getViewer().onRequestDeleteSuccess(epidemicPeople);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().showToast("删除失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
