/*
 * Shared base for population presenters. Each instance builds one PopulationInteractor, and this
 * class implements the record-count request that subclasses such as MentalPatientPresenter
 * inherit. The request shows a loading dialog and runs the interactor's observable through
 * RxCompat.doIoToMain, whose action cancels that dialog. It then reports the count, or a fixed
 * failure toast, back to the viewer.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.base.IBasePresenter;
import com.aldelin.cmm.app.newpopulation.base.IBaseViewer;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.provider.pojo.result.RecordCountBean;
import com.aldelin.cmm.lib.framework.entity.TaskType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BasePopulationPresenter<V extends IBaseViewer> extends BasePresenter<V> implements IBasePresenter {
    /**
     * Public and created with new in the constructor, so subclasses use it directly; several
     * sibling presenters take theirs from InteractorFactory instead.
     */
    public PopulationInteractor interactor;

    public BasePopulationPresenter(V viewer) {
        super(viewer);
        interactor = new PopulationInteractor();
    }

    /**
     * For any type other than EpidemicControl, the count reaches the viewer through
     * onRequestRecordCount, and any error becomes a fixed toast without the throwable's details.
     */
    @Override
    public void requestRecordCount(TaskType type, String bizId) {
        //排除处理
        if (type == TaskType.EpidemicControl) {
            // Epidemic-control tasks get no record count: the method leaves before the dialog is
            // shown, so the viewer gets neither a callback nor a toast.
            return;
        }

        // The observer callbacks never close this dialog; only the action passed to doIoToMain
        // calls cancelLoadingDialog.
        getViewer().showLoadingDialog("");
        interactor.requestRecordCount(type, bizId)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<RecordCountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base presenter's attachDisposable as soon
                        // as it starts.
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(RecordCountBean recordCountBean) {
                        getViewer().onRequestRecordCount(recordCountBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().showToast("获取走访记录列表数量失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
