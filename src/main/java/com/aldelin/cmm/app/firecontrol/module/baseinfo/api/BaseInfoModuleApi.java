/*
 * Declares the Retrofit endpoints for company records: paged lookups of companies and patrol
 * records, deletion and deregistration of companies, grid-member and dictionary lists, an edit
 * check, removal of a patrol flow and a patrol-period lookup. Every method is a POST whose
 * arguments travel as query-string parameters through @Query or @QueryMap, not in a request body.
 * Each annotation holds an absolute URL, so Retrofit ignores the base URL of the instance that
 * creates this interface. Paged lookups and the record detail come back as typed objects, while
 * the rest return the raw response body as a String that callers parse themselves.
 */
package com.aldelin.cmm.app.firecontrol.module.baseinfo.api;

import com.aldelin.cmm.app.firecontrol.entity.BaseInformationEntity;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordDetail;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime, and with its RxJava adapter no request is sent
 * until the returned Observable is subscribed to. Dotted names such as
 * fireCompanyInfo.fireCompanyInfoId are flat parameter keys sent exactly as written.
 */
public interface BaseInfoModuleApi {
    /**
     * 企业基础信息查询（站点）
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/findFireCompanyInfoList.action")
    Observable<GridPage<BaseInformationEntity>> findFireCompanyInfoList(@QueryMap Map<String, String> params);

    /**
     * 任务小区生成单位信息
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/findFireCompanyInfoListTask.action")
    Observable<GridPage<BaseInformationEntity>> findFireCompanyInfoListTask(@QueryMap Map<String, String> params);

    /**
     * 源头查询
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/findFireCompanyVisitInfo.action")
    Observable<GridPage<BaseInformationEntity>> findFireCompanyVisitInfo(@QueryMap Map<String, String> params);

    /**
     * 删除单位信息
     * @param fireCompanyInfoId 单位信息id
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/deleteFireCompanyInfoMobile.action")
    Observable<String> deleteFireCompanyInfo(@Query("fireCompanyInfo.fireCompanyInfoId") String fireCompanyInfoId);

    /**
     * 单位信息注销
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/isLogOutFireCompanyInfo.action")
    Observable<String> isLogOutFireCompanyInfo(@Query("fireCompanyInfo.isLogOut") int isLogout,
                                               @Query("fireCompanyInfo.fireCompanyInfoIds") String fireCompanyInfoIds);

    /**
     * 获取网格员列表
     * @param orgId 网格id
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/ajaxUserList.action")
    Observable<String> ajaxUserList(@Query("orgManageModeVO.orgId") String orgId);

    /**
     * 获取字典列表
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/sysCodelist.action")
    Observable<String> sysCodelist();

    /**
     * 获取企业巡查信息
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/getFireComCheckList.action")
    Observable<GridPage<CompanyPatrolRecordVo>> getFireComCheckList(@QueryMap Map<String,String> map);

    /**
     * 查看企业整改反馈信息-获取企业整改记录详情
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/getCompanyPatrolRecordsItem.action")
    Observable<CompanyPatrolRecordDetail> getCompanyPatrolRecordsItem (@Query("companyPatrolRecord.id") String recordId);

    /**
     * 单位信息修改判断接口
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/getCountByFirstId.action")
    Observable<String> isCanEdit(@Query("companyId") String companyId);

    /**
     * 根据ID删除在当前节点的数据流转，处于临时状态可编辑数据的删除流转数据
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/deleteFlowById.action")
    Observable<String> deleteFlowById(@Query("companyPatrolRecordId") String companyPatrolRecordId);

    /**
     * 任务 获取巡查周期
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyInfoMobileManage/findPeriodConf.action")
    Observable<String> findPeriodConf(@Query("superviseTypeId") String superviseTypeId);
}
