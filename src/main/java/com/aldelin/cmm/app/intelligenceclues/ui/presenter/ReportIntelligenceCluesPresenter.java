/*
 * Submits an intelligence clue report. The caller's parameters get the current member's
 * organisation and user ids, a loading dialog is shown, and the interactor's request runs through
 * RxCompat.doIoToMain before the viewer hears the outcome. The subscription is handed to
 * attachDisposable from BasePresenter.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.intelligenceclues.provider.bll.interactor.IntelligenceCluesInteractor;
import com.aldelin.cmm.app.intelligenceclues.ui.contract.ReportIntelligenceCluesContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ReportIntelligenceCluesPresenter extends BasePresenter<ReportIntelligenceCluesContract.IReportControlViewer> implements ReportIntelligenceCluesContract.IReportControlPresenter {

    private IntelligenceCluesInteractor mInteractor;

    public ReportIntelligenceCluesPresenter(ReportIntelligenceCluesContract.IReportControlViewer viewer) {
        super(viewer);
        mInteractor = new IntelligenceCluesInteractor();
    }

    /**
     * Writes orgId and gridUserId into the caller's own map and replaces any values already under
     * those keys, so params must be a mutable map.
     */
    @Override
    public void requestReportIntelligenceClues(Map<String, String> params) {
        // 机构id
        params.put("orgId", MemberCache.getInstance().getMember().getOrgId());
        // 登录用户id
        params.put("gridUserId",
                String.valueOf(MemberCache.getInstance().getMember().getUser().getId()));
        // The lambda given to doIoToMain is what cancels this dialog.
        getViewer().showLoadingDialog("");
        mInteractor.reportIntelligenceClues(params)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The returned string is ignored, and any emitted value counts as success.
                        getViewer().onRequestReportSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage may return null, so the viewer can receive a null error text.
                        getViewer().onRequestReportFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
