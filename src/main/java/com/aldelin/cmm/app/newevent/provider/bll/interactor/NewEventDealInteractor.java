/*
 * Gives the new-event module access to the issue step-list endpoint. The constructor builds a
 * NewEventDealApi proxy from the NewSystemRetrofitServiceManager instance, and getIssueStepList
 * passes its params straight to that proxy.
 */
package com.aldelin.cmm.app.newevent.provider.bll.interactor;

import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.app.newevent.provider.dal.api.NewEventDealApi;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;
import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;

import io.reactivex.Observable;

import java.util.Map;

public class NewEventDealInteractor extends BaseInteractor {

    private NewEventDealApi api;

    public NewEventDealInteractor() {
        NewSystemRetrofitServiceManager retrofitServiceManager = NewSystemRetrofitServiceManager.getInstance(false);
        api = retrofitServiceManager.create(false, NewEventDealApi.class);
    }

    /**
     * No subscription or scheduling happens here; the caller chooses the threads and subscribes.
     */
    public Observable<IssueLogResult> getIssueStepList(Map<String, String> params) {
        return api.getIssueStepList(params);
    }

}
