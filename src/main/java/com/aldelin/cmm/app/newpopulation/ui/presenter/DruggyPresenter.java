/*
 * Drives a druggy record screen: it loads details, deletes, adds a record and fetches a
 * DrugVisitTask for a new visit. Each request follows the same pattern. It shows a loading dialog,
 * subscribes to a PopulationInteractor observable through RxCompat.doIoToMain with an action that
 * cancels the dialog, registers the subscription via attachDisposable, and routes the result to a
 * DruggyContract viewer callback. Every request uses the one interactor taken from
 * InteractorFactory in the constructor, and no request depends on another having run first.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.drugvisit.entry.DrugVisitTask;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.DrugInfo;
import com.aldelin.cmm.app.newpopulation.ui.contract.DruggyContract;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class DruggyPresenter extends BasePresenter<DruggyContract.IDruggyViewer> implements DruggyContract.IDruggyPresenter {

    /**
     * Obtained from InteractorFactory rather than built with new; every request in this class goes
     * through this single instance.
     */
    private PopulationInteractor interactor;

    public DruggyPresenter(DruggyContract.IDruggyViewer viewer) {
        super(viewer);
        interactor = InteractorFactory.getInstance().create(PopulationInteractor.class);
    }

    /**
     * Success delivers the DrugInfo to onRequestSuccess; failure delivers the throwable's message,
     * which Java allows to be null, to onRequestFaile.
     */
    @Override
    public void requestInfo(long id) {
        getViewer().showLoadingDialog("");
        interactor.requestDruggyInfo(id)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<DrugInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(DrugInfo info) {
                        // Writes the DrugInfo's toString through LogUtil's e method before the
                        // viewer receives the object.
                        LogUtil.getInstance().e(info.toString());
                        getViewer().onRequestSuccess(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestDictData() {
    }

    /**
     * Deletion counts as successful only when the interactor emits exactly the string "true". Any
     * other value, including null, and any error all end in the same delete-failed toast.
     */
    @Override
    public void requestDelete(long id) {
        getViewer().showLoadingDialog("");
        interactor.requestDeleteDruggy(id)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String aBoolean) {
                        if (aBoolean != null) {
                            // equals is case-sensitive, so a response of "TRUE" or "1" still leads
                            // to the failure toast rather than onDeleteSuccess.
                            if (aBoolean.equals("true")) {
                                getViewer().onDeleteSuccess();
                            } else {
                                getViewer().showToast("删除失败");
                            }
                        } else {
                            getViewer().showToast("删除失败");
                        }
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


    /**
     * Sends the form fields in map to the interactor unchanged. The emitted string is not used;
     * only an error reaches the viewer, as a toast of the throwable's message.
     */
    @Override
    public void requestAddDruggy(Map<String, String> map) {
        getViewer().showLoadingDialog("");
        interactor.requestAddDruggy(map)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String dataBean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the interactor for a DrugVisitTask for the given population id and passes it unchanged
     * to the viewer's getDrugVisitByAdd callback. An error is shown as a toast of the throwable's
     * message.
     */
    @Override
    public void requestAddVisit(String populationId) {
        getViewer().showLoadingDialog("");
        interactor.getDrugVisitByAdd(populationId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<DrugVisitTask>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(DrugVisitTask o) {
                        getViewer().getDrugVisitByAdd(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
