/*
 * Backs the verify-clue detail screen with two independent requests to the interactor: one loads a
 * clue's NslClueVerify details and the other submits a verification. Both pass the caller's
 * parameters through unchanged and show a loading dialog whose closing lambda is given to
 * RxCompat.doIoToMain. Both hand the subscription to attachDisposable and route each result to its
 * matching viewer callback.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.intelligenceclues.provider.bll.interactor.IntelligenceCluesInteractor;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;
import com.aldelin.cmm.app.intelligenceclues.ui.contract.VerifyClueDetailContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class VerifyClueDetailPresenter extends BasePresenter<VerifyClueDetailContract.IVerifyClueViewer> implements VerifyClueDetailContract.IVerifyCluePresenter {

    private IntelligenceCluesInteractor mInteractor;

    public VerifyClueDetailPresenter(VerifyClueDetailContract.IVerifyClueViewer viewer) {
        super(viewer);
        mInteractor = new IntelligenceCluesInteractor();
    }

    /**
     * Any NslClueVerify the interactor emits goes straight to the viewer. Errors become
     * onRequestVerifyClueDetailFailed with the throwable's message, which may be null.
     */
    @Override
    public void requestVerifyClueDetail(Map<String, String> params) {
        getViewer().showLoadingDialog("");
        mInteractor.verifyCluesDetail(params)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<NslClueVerify>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(NslClueVerify clueVerify) {
                        getViewer().onRequestVerifyClueDetailSuccess(clueVerify);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestVerifyClueDetailFailed(e.getMessage());
                    }

                    // Nothing is done on completion, because all viewer feedback comes from onNext
                    // and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike the report and list presenters, this adds no member ids, and the caller's map goes to
     * verifyInformation as it is.
     */
    @Override
    public void requestVerifyClue(Map<String, String> params) {
        getViewer().showLoadingDialog("");
        mInteractor.verifyInformation(params)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The string emitted by the request is ignored, and only its arrival
                        // signals success.
                        getViewer().onRequestVerifyClueSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestVerifyClueFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
