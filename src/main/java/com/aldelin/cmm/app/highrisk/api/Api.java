/*
 * Declares the server endpoints as a Retrofit interface, where each method maps to one POST path
 * and returns an RxJava Observable of either the raw reply string or a response bean. Almost every
 * method takes a @QueryMap, so the map's entries are sent as URL query parameters rather than as a
 * request body; getAllTown instead takes one named @Query value. Calling a method only yields an
 * Observable. HighRiskApiHandle builds the maps and passes each Observable to
 * RetrofitServiceManager, which runs it.
 */
package com.aldelin.cmm.app.highrisk.api;

import com.aldelin.cmm.app.highrisk.exception.bean.AbnormalReport;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.highrisk.visit.visitbean.DailyEducationNew;
import com.aldelin.cmm.app.highrisk.visit.visitbean.FinalAssessmentNew;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HelpConclusion;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HighRiskVisitRecord;
import com.aldelin.cmm.app.highrisk.visit.visitbean.HighRiskVisitRecordPermission;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InitialInterview;
import com.aldelin.cmm.app.highrisk.visit.visitbean.InterviewAssessNew;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths start with a slash, so Retrofit resolves them from the root of the base URL's host and
 * drops any path segment the base URL carries. List endpoints return GridPage wrappers that hold
 * one page, and the page's size and order come from the page, rows and sord entries the handle
 * puts into the map. checkIdCardNo returns a bare string, which its caller searches for "true"
 * instead of parsing.
 */
public interface Api {
    //登陆
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@QueryMap Map<String, String> map);

    //获取危险儿童
    @POST("/mobile/highRiskUnderage/listHighRiskUnderageBaseInfoVo.action")
    Observable<GridPage<HighRiskUnderageBaseInfoVo>> getDangerChildren(@QueryMap Map<String, String> map);

    //危险儿童添加、编辑
    @POST("/mobile/highRiskUnderage/addOrEditHighRiskUnderageBaseInfoVo.action")
    Observable<String> DangerChildAddOrEdit(@QueryMap Map<String, String> map);

    //网格员信息添加、编辑
    @POST("/mobile/highRiskUnderage/addOrEditGridMemberInfo.action")
    Observable<String> GridMemberAddOrEdit(@QueryMap Map<String, String> map);

    //获取危险儿童详细信息
    @POST("/mobile/highRiskUnderage/getHighRiskUnderageBaseInfoVoById.action")
    Observable<HighRiskUnderageBaseInfoVo> getDangerChildById(@QueryMap Map<String, String> map);

    //获取网格信息详细信息
    @POST("/mobile/highRiskUnderage/getGridMemberInfoByBaseId.action")
    Observable<GridMemberInfo> getGridMemberInfoById(@QueryMap Map<String, String> map);

    //身份证号码验重
    @POST("/mobile/highRiskUnderage/checkIdCardNo.action")
    Observable<String> checkIdCardNo(@QueryMap Map<String, String> map);

    //根据身份证加载一般人口数据
    @POST("/mobile/highRiskUnderage/getCommonPopulationByIdCardNo.action")
    Observable<CommonPopulation> getCommonPopulationByIdCardNo(@QueryMap Map<String, String> map);

    /**
     * 获取家访列表
     */
    @POST("/mobile/helpAndTeachToVisit/findHelpAndTeachToVisitList.action")
    Observable<GridPage<HighRiskUnderageBaseInfo>> findHelpAndTeachToVisitList(@QueryMap Map<String, String> map);

    /**
     * 获取家访记录列表
     */
    @POST("/mobile/helpAndTeachToVisit/findHelpAndTeachToVisitMobileVoList.action")
    Observable<GridPage<HighRiskVisitRecord>> findHelpAndTeachToVisitRecordList(@QueryMap Map<String, String> map);

    //获取初访记录
    @POST("/mobile/helpAndTeachToVisit/findInitialInterviewById.action")
    Observable<InitialInterview> findInitialInterviewById(@QueryMap Map<String, String> map);

    //访谈评估
    @POST("/mobile/helpAndTeachToVisit/findInterviewAssessById.action")
    Observable<InterviewAssessNew> findInterviewAssessById(@QueryMap Map<String, String> map);

    //最终评估
    @POST("/mobile/helpAndTeachToVisit/findFinalAssessmentById.action")
    Observable<FinalAssessmentNew> findFinalAssessmentById(@QueryMap Map<String, String> map);

    //日常教育采集
    @POST("/mobile/helpAndTeachToVisit/findDailyEducationById.action")
    Observable<DailyEducationNew> findDailyEducationById(@QueryMap Map<String, String> map);

    //帮扶总结
    @POST("/mobile/helpAndTeachToVisit/findHelpConclusionById.action")
    Observable<HelpConclusion> findHelpConclusionById(@QueryMap Map<String, String> map);

    /**
     * 根据未成年人id获取帮教约束
     */
    @POST("/mobile/helpAndTeachToVisit/findHelpConstraintByUnderageId.action")
    Observable<HighRiskVisitRecordPermission> canAddRecordList(@QueryMap Map<String, String> map);

    /**
     * 通过父节点来查询子节点
     */
    @POST("/mobile/highRiskUnderage/getTownAddressByParentNameAndPId.action")
    Observable<String> getAllTown(@Query("parentName") String parentName);

    //获取异常报告
    @POST("/mobile/highRiskUnderage/getAbnormalReport.action")
    Observable<AbnormalReport> getAbnormalReport(@QueryMap Map<String, String> map);

    /**
     * Sends whatever entries the caller puts in the map as query parameters and returns the server
     * reply as an unparsed string.
     */
    @POST("/mobile/helpAndTeachToVisit/addInitialInterview.action")
    Observable<String> addInitialInterview(@QueryMap Map<String, String> map);
}
