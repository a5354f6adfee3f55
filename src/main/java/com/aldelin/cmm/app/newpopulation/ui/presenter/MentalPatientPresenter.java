/*
 * Fetches a mental-patient detail wrapped in BasePopulationBean and passes it, or the error
 * message, to an IMentalPatientViewer. It extends BasePopulationPresenter, so it uses that class's
 * interactor field and also offers the inherited requestRecordCount, which skips epidemic-control
 * tasks.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.BasePopulationBean;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.MentalPatientInfo;
import com.aldelin.cmm.app.newpopulation.ui.contract.MentalPatientContract.IMentalPatientPresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.MentalPatientContract.IMentalPatientViewer;
import com.aldelin.cmm.lib.framework.entity.TaskType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MentalPatientPresenter extends BasePopulationPresenter<IMentalPatientViewer> implements IMentalPatientPresenter {

    public MentalPatientPresenter(IMentalPatientViewer viewer) {
        super(viewer);
    }


    /**
     * The taskType argument is not read; only bizId picks the record. The whole BasePopulationBean
     * wrapper goes to onRequestDetaileSuccess. A failure passes the throwable's message, which may
     * be null, to onRequestDetaileFailed.
     */
    @Override
    public void requestDetaileById(TaskType taskType, String bizId) {
        getViewer().showLoadingDialog("");
        interactor.requestMentalPatientById(bizId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<BasePopulationBean<MentalPatientInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(BasePopulationBean<MentalPatientInfo> data) {
                        getViewer().onRequestDetaileSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestDetaileFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
