/*
 * Presenter behind the assist control add-or-edit screen, built on the same EpidemicInteractor as
 * AssistControlPresenter. Its delete path matches AssistControlPresenter.delectAssistControlById
 * step for step: a loading dialog, the id under "ids", and a string reply where only "true" counts
 * as success.
 */
package com.aldelin.cmm.app.epidemic.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.epidemic.provider.bll.interactor.EpidemicInteractor;
import com.aldelin.cmm.app.epidemic.ui.contract.EditorAssistControlContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 协助控制 新增和编辑的Presenter层：主要关联数据和视图
 */

public class EditorAssistControlPresenter extends BasePresenter<EditorAssistControlContract.IEditorACViewer> implements EditorAssistControlContract.IEditorACPresenter {

    /**
     * Created in the constructor and used by the delete request.
     */
    private EpidemicInteractor interactor;

    public EditorAssistControlPresenter(EditorAssistControlContract.IEditorACViewer viewer) {
        super(viewer);
        interactor = new EpidemicInteractor();
    }

    @Override
    public void requestEditor(boolean modify, Map<String, String> stringStringMap) {

    }

    @Override
    public void delectAssistControlById(String id) {
        Map<String, String> maps = new HashMap<>();
        maps.put("ids", id);
        // The dialog is closed by the action handed to RxCompat.doIoToMain below, not by the
        // Observer callbacks.
        getViewer().showLoadingDialog("");
        interactor.requestDeleAssistControl(maps)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // Any reply other than "true", null included, is reported as a failure
                        // with a fixed message. Transport errors go to onError with the
                        // throwable's message.
                        if ("true".equals(s)) {
                            getViewer().onRequestDeleSuccess();
                        } else {
                            getViewer().onRequestDeleFailed("删除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestDeleFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
