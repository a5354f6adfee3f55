/*
 * Retrofit service declaring the HTTP endpoints for company places, their service records and team
 * members, pollution-source exception tasks and task replies. Each method returns an RxJava
 * Observable that Retrofit's generated implementation emits from the parsed response.
 * EnvironmentApiHandle builds the parameter maps and makes these calls.
 */
package com.aldelin.cmm.app.environment.api;

import com.aldelin.cmm.app.drugproblem.entry.ReplyMessage;
import com.aldelin.cmm.app.environment.ui.adapter.PollutionSourceTask;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EnvironmentApi {
    /**
     * 环境监测列表查询
     */
    @GET("/mobile/companyPlaceManage/findCompanyPlaceListForMobile.action")
    Observable<GridPage<CompanyPlace>> getEnvironmentList(@QueryMap Map<String, String> keyWordParams);

    /**
     * 获取详情
     */
    @GET("/mobile/companyPlaceManage/findCompanyPlaceByIdForMobile.action")
    Observable<EnvironmentInfo> getEnvironmentDetail(@QueryMap Map<String, String> param);

    /**
     * 服务记录列表查询
     */
    @GET("/mobile/companyPlaceManage/findServiceRecordsForMobile.action")
    Observable<GridPage<ServiceRecord>> getRecordList(@QueryMap Map<String, String> map);

    /**
     * 查询服务团队成员
     */
    @GET("/mobile/companyPlaceManage/findServiceMembers.action")
    Observable<GridPage<AutoCompleteData>> getServiceTeamMember(@QueryMap Map<String, String> map);

    /**
     * 删除服务记录
     */
    @GET("/mobile/companyPlaceManage/deleteServiceRecordsForMobile.action")
    Observable<String> deleteRecord(@QueryMap Map<String, String> map);

    /**
     * 污染源异常任务列表查询
     */
    @GET("/mobile/pollutionSourceTaskManage/findPollutionSourceTaskByPlaceId.action")
    Observable<GridPage<PollutionSourceTask>> getExceptionList(@QueryMap Map<String, String> keyWordParams);

    /**
     * 污染源异常任务详情查询
     */
    @GET("/mobile/pollutionSourceTaskManage/getPollutionSourceTaskById.action")
    Observable<PollutionSourceTask> getException(@QueryMap Map<String, String> keyWordParams);

    /**
     * 签收信息
     */
    @GET("/mobile/pollutionSourceTaskManage/updatePollutionSourceTask.action")
    Observable<String> singMessage(@QueryMap Map<String, String> map);

    /**
     * 获取任务回复
     */
    @POST("/mobile/TaskListReplyMobile/getTaskReplyList.action")
    Observable<List<ReplyMessage>> getTaskReplyList(@QueryMap Map<String, String> map);
}
