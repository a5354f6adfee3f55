/*
 * Records a page-view click for a URI, then hands the same URI back to the viewer; a loading
 * dialog covers the request.
 */
package com.aldelin.cmm.main.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.main.provider.bll.interactor.WorkbenchInteractor;
import com.aldelin.cmm.main.ui.contract.GuideContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GuidePresenter extends BasePresenter<GuideContract.IGuideViewer> implements GuideContract.IGuidePressenter {
    private WorkbenchInteractor interactor;

    public GuidePresenter(GuideContract.IGuideViewer iGuideViewer) {
        super(iGuideViewer);
        interactor = new WorkbenchInteractor();
    }

    @Override
    public void submitPv(String uri) {
        // The dialog is cancelled by the doIoToMain callback when the request finishes.
        getViewer().showLoadingDialog("");

        interactor.clickPv(uri)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        getViewer().onSubmitSuccess(uri);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported as success too, so the viewer proceeds with the URI
                        // whether or not the page view was recorded.
                        getViewer().onSubmitSuccess(uri);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
