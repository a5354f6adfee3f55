/*
 * Loads the verify-clue list for the logged-in user. It builds a fresh parameter map holding only
 * that user's id, shows a loading dialog, and runs the interactor's request through
 * RxCompat.doIoToMain with a lambda that cancels the dialog. It then passes the resulting list or
 * error message to the viewer, and the subscription is handed to attachDisposable.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.intelligenceclues.provider.bll.interactor.IntelligenceCluesInteractor;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;
import com.aldelin.cmm.app.intelligenceclues.ui.contract.VerifyClueListContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyCluePresenter extends BasePresenter<VerifyClueListContract.IVerifyClueViewer> implements VerifyClueListContract.IVerifyCluePresenter {

    private IntelligenceCluesInteractor mInteractor;

    public VerifyCluePresenter(VerifyClueListContract.IVerifyClueViewer viewer) {
        super(viewer);
        mInteractor = new IntelligenceCluesInteractor();
    }

    @Override
    public void requestVerifyClueList() {
        // A new map is built for each call, so no parameters from an earlier request carry over.
        Map<String, String> params = new HashMap<String, String>();
        // 登录用户id
        params.put("gridUserId",
                String.valueOf(MemberCache.getInstance().getMember().getUser().getId()));
        getViewer().showLoadingDialog("");
        mInteractor.verifyCluesList(params)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<List<NslClueVerify>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(List<NslClueVerify> clueList) {
                        // The list is forwarded as received, and an empty list still arrives here
                        // as success.
                        getViewer().onRequestVerifyClueSuccess(clueList);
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
