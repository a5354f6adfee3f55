/*
 * Retrofit endpoints for company patrol records and their flow steps: list paging, configuration,
 * record detail, delete, button permissions, report organisation and a general flow action. Every
 * method is a POST whose path in the annotation is a full URL, so Retrofit uses it in place of any
 * base URL. Parameters travel as query parameters, not as a form body. Each call returns a cold
 * Observable, so nothing is sent until it is subscribed, which HiddenDangerModuleApiHandle does.
 */
package com.aldelin.cmm.app.firecontrol.module.hiddendanger.api;

import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordDetail;
import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HiddenDangerModuleApi {
    /**
     * The map's keys and values go straight into the query string. The handle fills in the paging
     * and sort keys.
     */
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/getFireComCheckList.action")
    Observable<GridPage<CompanyPatrolRecordVo>> getFireComCheckList(@QueryMap Map<String, String> map);

    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/findCompanyPatrolRecords.action")
    Observable<GridPage<CompanyPatrolRecordVo>> findCompanyPatrolRecords(@QueryMap Map<String, String> map);

    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/getConfigurationList.action")
    Observable<String> getConfigurationList(@QueryMap Map<String, String> pageForEntity);

    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/getCompanyPatrolRecordsItem.action")
    Observable<CompanyPatrolRecordDetail> getCompanyPatrolRecordsItem(@QueryMap Map<String, String> pageForEntity);

    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/deleteFlowById.action")
    Observable<String> deleteFlowById(@Query("companyPatrolRecordId") String companyPatrolRecordId);

    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/getButtonPermissions.action")
    Observable<String> getButtonPermissions(@Query("companyPatrolRecordId") String companyPatrolRecordId,
                                            @Query("currentOrgId")String currentOrgId);
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/selectReportOrgId.action")
    Observable<String> selectReportOrgId(@Query("companyPatrolRecordId") String companyPatrolRecordId,
                                         @Query("currentOrgId") String currentOrgId);
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/allFlowManager.action")
    Observable<String> allFlowManager(@QueryMap Map<String, String> params);
    @POST("http://10.0.213.214:9002/mobile/fireCompanyPatrolMobileManage/selectReportOrganization.action")
    Observable<Organization> selectReportOrganization(@Query("companyPatrolRecordId") String companyPatrolRecordId,
                                                     @Query("currentOrgId") String currentOrgId);

}
