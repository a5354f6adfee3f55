/*
 * Declares the mobile endpoints as a Retrofit service interface. Retrofit generates the
 * implementation, and each method returns an RxJava Observable, so the HTTP call happens only when
 * it is subscribed. Every method except login passes its parameters with @QueryMap, so even the
 * POST endpoints carry them in the URL query string. login alone uses @FormUrlEncoded with
 * @FieldMap to send them as a form body. Every path starts with "/", so Retrofit resolves it
 * against the root of the base URL's host and drops any path the base URL has.
 */
package com.aldelin.cmm.app.bazhong.provider.dal.api;

import com.aldelin.cmm.app.bazhong.provider.pojo.ClueInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.PeopleInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.PropagandaResult;
import com.aldelin.cmm.app.bazhong.provider.pojo.TaskDetailInfo;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PropagandaItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.RelevancePersonItem;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.TaskItem;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * findTaskList fills its {action} path segment from a String argument, so the caller chooses the
 * endpoint name at run time. findMentalById and findMentalPeopleById call the same path but decode
 * the response into different types, ClueInfo and PeopleInfo. Methods declared as
 * Observable<String> give the raw response body as text. findUpcomingTaskCount is the only method
 * that sends a fixed extra header.
 */
public interface Api {

    /**
     * 获取待办任务数量
     */
    @Headers("Cookies: sysCode=5119;sid=sdfsdfsfsfsfsfsf")
    @GET("/mobile/specialManagement/findUpcomingTaskCount.action")
    Observable<String> findUpcomingTaskCount();

    /**
     * 新增精神病人员
     */
    @POST("/mobile/specialManagement/addSpecialMentalpatients.action")
    Observable<String> newAddPeople(@QueryMap Map<String, String> map);

    /**
     * 根据ID 删除人员重点
     */
    //精神病人员
    @POST("/mobile/specialManagement/delSpecialMentalpatients.action")
    Observable<String> deleteMentalPeople(@QueryMap Map<String, String> map);

    //刑释解教人员
    @POST("/mobile/sentencesUsersManagement/deleteData.action")
    Observable<String> deleteCommunityPeople(@QueryMap Map<String, String> map);

    //邪教徒
    @POST("/mobile/involvedinevilManagement/delInvolvedinevilPersonnel.action")
    Observable<String> deleteHeresyPeople(@QueryMap Map<String, String> map);

    /**
     * 根据id 查人员重点详情
     *
     * @return [精神病人员、邪教徒、刑释解教人员]
     */
    //精神病
    @GET("/mobile/specialManagement/findSpecialMentalpatientsById.action")
    Observable<PeopleInfo> findMentalPeopleById(@QueryMap Map<String, String> map);

    //刑释解教人员
    @GET("/mobile/sentencesUsersManagement/getSentencesUsersById.action")
    Observable<PeopleInfo> findCommunityPeople(@QueryMap Map<String, String> map);

    //邪教徒
    @GET("/mobile/involvedinevilManagement/getInvolvedinevilPersonnelById.action")
    Observable<PeopleInfo> findHeresyPeople(@QueryMap Map<String, String> map);

    /**
     * 查未成年人详情
     * /highRiskUnderage/getHighRiskUnderageBaseInfoVoById.action
     */
    @POST("/mobile/highRiskUnderage/getHighRiskUnderageBaseInfoVoById.action")
    Observable<HighRiskUnderageBaseInfoVo> findTeenagerPeople(@QueryMap Map<String, String> map);

    /**
     * 根据未成年人基础信息id 获取网格员信息
     */
    @POST("/mobile/highRiskUnderage/getGridMemberInfoByBaseId.action")
    Observable<GridMemberInfo> getGridMemberInfoById(@QueryMap Map<String, String> map);

    /**
     * 根据id修改人员重点信息
     */
    @POST("/mobile/specialManagement/updateSpecialMentalpatients.action")
    Observable<String> updatePeople(@QueryMap Map<String, String> map);

    /**
     * 查询人员列表
     */
    @GET("/mobile/specialManagement/findSpecialMentalpatients.action")
    Observable<GridPage<InfoItem>> requestRecords(@QueryMap Map<String, String> map);


    /**
     * 查询刑释解教人员列表
     */
    @GET("/mobile/sentencesUsersManagement/getSentencesUsersList.action")
    Observable<GridPage<InfoItem>> requestSentencesUsersList(@QueryMap Map<String, String> map);

    /**
     * 查询 邪教嫌疑人列表
     */

    @GET("/mobile/involvedinevilManagement/findInvolvedinevilPersonnels.action")
    Observable<GridPage<RelevancePersonItem>> findInvolvedinevilPersonnels(@QueryMap Map<String, String> map);


    /**
     * 报变上报
     */
    @POST("/mobile/specialManagement/addClueData.action")
    Observable<String> addClueData(@QueryMap Map<String, String> map);

    /**
     * 按id查询 [报线详情][异议详情]
     */
    //异议数据
    @GET("/mobile/involvedinevilManagement/getInvolvedinevilActivityById.action")
    Observable<ClueInfo> findClueById(@QueryMap Map<String, String> map);

    //精神病异议数据
    @GET("/mobile/specialManagement/findSpecialMentalpatientsById.action")
    Observable<ClueInfo> findMentalById(@QueryMap Map<String, String> map);

    /**
     * 获取社区报线列表
     */
    @GET("/mobile/specialManagement/findClueData.action")
    Observable<GridPage<ClueItem>> requestReportHistory(@QueryMap Map<String, String> map);

    /**
     * 查询任务列表
     */
    @GET("/mobile/specialManagement/{action}.action")
    Observable<GridPage<TaskItem>> findTaskList(@Path("action") String action, @QueryMap Map<String, String> map);

    /**
     * 获取线索详情
     */
    @GET("/mobile/specialManagement/findDoneTaskById.action")
    Observable<TaskDetailInfo> findTaskById(@QueryMap Map<String, String> map);

    /**
     * 线索任务提交(处理)
     */
    @POST("/mobile/specialManagement/transactClueTask.action")
    Observable<String> transactClueTask(@QueryMap Map<String, String> map);

    /**
     * 线索异议任务提交(处理)
     */
    @POST("/mobile/specialManagement/transactDisagreement.action")
    Observable<String> transactDisagreement(@QueryMap Map<String, String> map);

    /**
     * 查询 精神病-重点访谈接口
     */
    @GET("/mobile/specialManagement/specialRecordingList.action")
    Observable<GridPage<InterviewItem>> requestInterviews(@QueryMap Map<String, String> map);

    /**
     * 获取重点帮教人员-帮教记录列表
     */
    @GET("/mobile/involvedinevilManagement/findInvolvedinevilHelpeducations.action")
    Observable<GridPage<DisposeRecordItem>> requestDisposeHelpRecords(@QueryMap Map<String, String> map);

    /**
     * 查询 社区 重点帮扶记录列表
     * 刑释解教列表
     */
    @GET("/mobile/sentencesUsersManagement/getSuperviseRecordList.action")
    Observable<GridPage<DisposeRecordItem>> requestDisposeRecords(@QueryMap Map<String, String> map);

    /**
     * 查询 社区帮扶数据提交
     * 新增（刑释）
     */
    @POST("/mobile/sentencesUsersManagement/addSuperviseRecord.action")
    Observable<String> requestaddSuperviseRecord(@QueryMap Map<String, String> map);

    /**
     * 查询 重点人口帮扶数据提交
     * 新增（邪教）
     */
    @POST("/mobile/involvedinevilManagement/addInvolvedinevilHelpeducation.action")
    Observable<String> requestaddHeplRecord(@QueryMap Map<String, String> map);

    /**
     * 获取学习列表
     */
    @GET("/mobile/specialArticleManagement/findPageInfoRecordingList.action")
    Observable<GridPage<PropagandaItem>> findPageInfoRecordingList(@QueryMap Map<String, String> map);

    /**
     * 获取详情
     */
    @GET("/mobile/specialArticleManagement/findRecordingById.action")
    Observable<PropagandaResult> requestPropagandaFindById(@QueryMap Map<String, String> map);

    /**
     * 删除 学习数据
     */
    @GET("/mobile/specialArticleManagement/delRecordingById.action")
    Observable<String> requestPropagandaDelete(@QueryMap Map<String, String> map);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@FieldMap Map<String, String> map);


}
