package com.aldelin.cmm.app.workresults.api;

import com.aldelin.cmm.app.workresults.entity.DictTypeResult;
import com.aldelin.cmm.app.workresults.entity.TeamDepartmentInfoResult;
import com.aldelin.cmm.app.workresults.entity.TeamInfoResult;
import com.aldelin.cmm.app.workresults.entity.TeamUserInfoVo;
import com.aldelin.cmm.app.workresults.entity.UserInfo;
import com.aldelin.cmm.app.workresults.entity.WorkResult;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The work-results calls that WorkApiHandle makes (fourTeamMobileManage, next to addWorkInfo).
 */
public interface Api {
    @POST("mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@QueryMap Map<String, String> params);

    @POST("mobile/fourTeamMobileManage/getUserInfo.action")
    Observable<UserInfo> getUserInfo();

    @POST("mobile/fourTeamMobileManage/findPropertyDictByDomainName.action")
    Observable<DictTypeResult> getPropertyDict(@Query("domainName") String domainName);

    @POST("mobile/fourTeamMobileManage/findWorkInfoList.action")
    Observable<GridPage<WorkResult>> findWorkResultList(@QueryMap Map<String, String> params);

    @POST("mobile/fourTeamMobileManage/findUserTeamInfo.action")
    Observable<TeamInfoResult> findUserTeamInfo();

    @POST("mobile/fourTeamMobileManage/findTeamUserByOrgIdAndTeamId.action")
    Observable<GridPage<TeamUserInfoVo>> findTeamUserByOrgIdAndTeamId(@QueryMap Map<String, String> params);

    @POST("mobile/fourTeamMobileManage/findBaoBaoDepartmentInfo.action")
    Observable<TeamDepartmentInfoResult> findBaoBaoDepartmentInfo(@Query("orgCode") String orgCode);
}
