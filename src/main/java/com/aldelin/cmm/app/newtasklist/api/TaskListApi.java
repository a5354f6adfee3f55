/*
 * Retrofit declaration of the task-list endpoints for special-population visits, hidden dangers,
 * sign-in and reply records. Most methods POST a map of query parameters and return an RxJava
 * Observable that runs when subscribed. signTaskList and getPopulationVisitDetail take the
 * endpoint path as an @Url argument, so one method can reach several paths. addHiddenDanger sends
 * a prebuilt request body instead of query parameters. getHelpPeople returns a Call, which the
 * caller must execute or enqueue itself.
 */
package com.aldelin.cmm.app.newtasklist.api;

import com.aldelin.cmm.app.newtasklist.activity.specialpopulation.drug_new.DruggyTaskNew;
import com.aldelin.cmm.app.newtasklist.bean.HelpPeople;
import com.aldelin.cmm.app.newtasklist.bean.HiddenDanger;
import com.aldelin.cmm.app.newtasklist.bean.MPeople;
import com.aldelin.cmm.app.newtasklist.bean.ReplyMessage;
import com.aldelin.cmm.app.newtasklist.bean.VisitRecord;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface TaskListApi {

    /**
     * 阳性信息人员走访任务列表 Action find
     */
    @POST("/mobile/positiveInfoInterViewManage/findInterViewPositiveInfoForMobile.action")
    Observable<GridPage<VisitRecord>> getInterViewPositiveInfoForMobile(@QueryMap Map<String, String> params);

    /**
     * 精神障碍类走访任务列表
     */
    @POST("/mobile/mentalPatientInterView/getInterViewMentalPatientList.action")
    Observable<GridPage<VisitRecord>> getInterViewMentalPatientList(@QueryMap Map<String, String> params);

    /**
     * 吸毒人员走访任务列表
     */
    @POST("/mobile/druggyInterView/getInterViewDruggyList.action")
    Observable<GridPage<VisitRecord>> getInterViewDruggyList(@QueryMap Map<String, String> params);

    /**
     * 刑释人员走访任务列表
     */
    @POST("/mobile/termerInterViewManage/findInterViewTermerForMobile.action")
    Observable<GridPage<VisitRecord>> getInterViewTermerForMobile(@QueryMap Map<String, String> params);

    /**
     * 添加走访记录
     */
    @POST("/mobile/taskListCommonManage/addTaskListReply.action")
    Observable<String> addTaskListReply(@QueryMap Map<String, String> params);

    /**
     * The caller builds the whole RequestBody, whose own content type is what gets sent, since no
     * query map is used here.
     */
    @POST("/mobile/HIDDENDANGER/addHiddenDanger.action")
    Observable<String> addHiddenDanger(@Body RequestBody body);

    /**
     * Reply for the SuspectedDystropy task, posted to its own endpoint rather than through
     * addTaskListReply.
     */
    @POST("/mobile/suspectedDystropyManage/replySuspectedDystropy.action")
    Observable<String> addSuspectedTaskListReply(@QueryMap Map<String, String> params);

    /**
     * 获取服务团队人员列表
     */
    @POST("/mobile/serviceTeamMember/findServiceTeamMemberBases.action")
    Call<GridPage<HelpPeople>> getHelpPeople(@QueryMap Map<String, String> params);

    /**
     * The response comes back as a plain String, and any parsing is left to the caller.
     */
    @POST("/mobile/organizationMobileManage/findRootToOrgOrgName.action")
    Observable<String> getSuspectedAddress(@QueryMap Map<String, String> params);

    /**
     * 隐患日常任务列表
     */
    @POST("/mobile/HIDDENDANGER/listHiddenDanger.action")
    Observable<GridPage<HiddenDanger>> getHiddenDangerList(@QueryMap Map<String, String> params);


    /**
     * 任务签到
     */
    @POST
    Observable<String> signTaskList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 隐患详情
     */
    @POST("/mobile/HIDDENDANGER/viewHiddenDanger.action")
    Observable<HiddenDanger> getHiddenDangerDetail(@QueryMap Map<String, String> params);

    /**
     * 人员走访详情
     */
    @POST
    Observable<VisitRecord> getPopulationVisitDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取人员列表
     */
    @POST("/mobile/commonPopulationMobileManage/findCommonPopulationList.action")
    Observable<GridPage<MPeople>> getPopulationList(@QueryMap Map<String, String> params);


    /**
     * 根据房屋地址获取房屋信息
     */
    @POST("/mobile/actualHouseMobileManage/getHouseInfoByHouseAddress.action")
    Observable<String> getHouseInfoByHouseAddress(@QueryMap Map<String, String> params);

    /**
     * 获取吸毒人员任务列表
     */
    @POST("/mobile/druggyTaskNew/getDruggyTaskNewList.action")
    Observable<GridPage<DruggyTaskNew>> getInterViewDruggyListNew(@QueryMap Map<String, String> params);

    /**
     * 获取走访记录列表
     */
    @POST("/mobile/hospitalMentalPatientTask/getInterViewHospitalMentalPatientList.action")
    Observable<GridPage<VisitRecord>> getInterViewPositiveInfoForMobileMetalNew(@QueryMap Map<String, String> params);

    /**
     * 根据id获取吸毒人员任务
     */
    @POST("/mobile/druggyTaskNew/getNewDruggyTaskById.action")
    Observable<DruggyTaskNew> getNewDruggyTaskById(@QueryMap Map<String, String> params);

    /**
     * 签到
     */
    @POST("/mobile/druggyTaskNew/signDruggyTaskNew.action")
    Observable<String> signDruggyTaskNew(@QueryMap Map<String, String> params);

    /**
     * 根据id获取吸毒人员
     */
    @POST("/mobile/druggyTaskNew/getNewDruggyById.action")
    Observable<DruggyTaskNew> getNewDruggyById(@QueryMap Map<String, String> params);

    /**
     * 获取任务回复记录
     */
    @POST("/mobile/TaskListReplyMobile/getTaskReplyList.action")
    Observable<List<ReplyMessage>> getTaskReplyList(@QueryMap Map<String, String> params);
}
