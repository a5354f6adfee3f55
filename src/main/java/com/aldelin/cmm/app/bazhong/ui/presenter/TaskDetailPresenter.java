/*
 * Loads a task's detail by id and submits handling data for a task. Each call runs under a loading
 * dialog that the action passed to RxCompat.doIoToMain cancels. Both calls register their
 * subscription with the base presenter and report success or the error message through paired
 * viewer callbacks.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;
import com.aldelin.cmm.app.bazhong.ui.contract.TaskDetailContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class TaskDetailPresenter extends BasePresenter<TaskDetailContract.ITaskDetailViewer> implements TaskDetailContract.ITaskDetailPresenter {

    private BaZhongInteractor interactor;

    public TaskDetailPresenter(TaskDetailContract.ITaskDetailViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestDetail(long id) {
        // The dialog opens before the request starts, and the observer never closes it, so the
        // doIoToMain action must stay in place.
        getViewer().showLoadingDialog("");
        interactor.findTaskById(id)
                .compose(RxCompat.<TaskDetailInfo>doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<TaskDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(TaskDetailInfo result) {
                        getViewer().onRequestDetailSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reports e.getMessage(), which may be null.
                        getViewer().onRequestDetailFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitTask(Map<String, String> params, int id) {
        getViewer().showLoadingDialog("");
        // The id travels as its own argument, separate from the params map.
        interactor.submitTask(params,id)
                .compose(RxCompat.<String>doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);

                    }

                    @Override
                    public void onNext(String result) {
                        // Any emitted string counts as success whatever its text, unlike the
                        // propaganda delete, which checks for "true"; only an error reaches
                        // onRequestSubmitFailed.
                        getViewer().onRequestSubmitSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestSubmitFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
