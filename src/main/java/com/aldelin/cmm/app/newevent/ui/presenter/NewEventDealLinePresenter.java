/*
 * A presenter that asks the interactor for the step list of one issue and passes the result to its
 * viewer; the log-list method takes an id but does nothing with it.
 */
package com.aldelin.cmm.app.newevent.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newevent.provider.bll.interactor.NewEventDealInteractor;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;
import com.aldelin.cmm.app.newevent.ui.contract.NewEventDealLineContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NewEventDealLinePresenter extends BasePresenter<NewEventDealLineContract.INewEventDealLineViewer> implements NewEventDealLineContract.INewEventDealLinePresenter {

    private NewEventDealInteractor mInteractor = new NewEventDealInteractor();

    public NewEventDealLinePresenter(NewEventDealLineContract.INewEventDealLineViewer viewer) {
        super(viewer);
    }

    @Override
    public void getIssueLogList(String issueInfoId) {

    }

    @Override
    public void getIssueStepList(String issueInfoId) {
        // The interactor gets the issue id under the key "issueId".
        Map<String, String> params = new HashMap<String, String>();
        params.put("issueId", issueInfoId);
        // The RxCompat transformer is applied before subscribing, so its scheduling covers the
        // whole request and every callback below.
        mInteractor.getIssueStepList(params)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<IssueLogResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IssueLogResult issueLogResult) {
                        // The viewer is looked up on each emission and gets the result exactly as
                        // the interactor returns it.
                        getViewer().onResponseStepList(issueLogResult);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
