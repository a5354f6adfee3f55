/*
 * Retrofit interface with one GET call that returns the issue step log as an RxJava Observable;
 * each map entry becomes a query parameter.
 */
package com.aldelin.cmm.app.newevent.provider.dal.api;

import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface NewEventDealApi {

    @GET("/tq-scgrid-issue-service-chengang/eventSysIssue/getIssueStepList")
    Observable<IssueLogResult> getIssueStepList(@QueryMap Map<String, String> params);

}
