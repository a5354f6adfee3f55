/*
 * Declares the Retrofit service for login, the current user, property dictionaries, organization
 * lookups, the permission list and the check report. Each call returns an RxJava Observable that
 * the generated proxy fills from the response. Every endpoint carries an absolute URL, so Retrofit
 * ignores any base URL for these calls. FireApiHandle builds the argument maps and passes these
 * Observables on.
 */
package com.aldelin.cmm.app.firecontrol.api;

import com.aldelin.cmm.app.firecontrol.entity.MonthWorkResult;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.pat.common.entity.Organization;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public  interface FireApi {
    @FormUrlEncoded
    @POST("http://203.0.113.10:9002/mobile/sessionManageMobileManage/login.action")
    Observable<String> login(@Field("userName")String userName,@Field("password") String password);

    @GET("http://203.0.113.10:9002/mobile/userMobileManage/getCurrentLoginUser.action")
    Observable<User> getUserInfo();

    @POST("http://203.0.113.10:9002/mobile/propertyDictMobileManage/findPropertyDictByDomainNames.action")
    Observable<HashMap<String, List<PropertyDict>>> getPropertyDict(@Query("domainNames")String domainNames, @Query("separator")String separator);

    /**
     * Each map entry becomes its own query parameter; FireApiHandle supplies a single orgId entry.
     */
    @POST("http://203.0.113.10:9002/mobile/organizationMobileManage/getParentOrgIdById.action")
    Observable<GridPage<Organization>> getParentOrgIdById(@QueryMap Map<String, String> idMap);

    @POST("http://203.0.113.10:9002/mobile/organizationMobileManage/findOrganizationsByParent.action")
    Observable<UserOrganization> getChildOrganization(@QueryMap Map<String, String> orgIdMap);

    @POST("http://203.0.113.10:9002/mobile/sessionManageMobileManage/findPermissionList.action")
    Observable<String> findPermissionList();

    @POST("http://203.0.113.10:9002/mobile/fireCompanyInfoMobileManage/getCheckReportByUser.action")
    Observable<MonthWorkResult> getCheckReportByUser(@QueryMap Map<String, String> params);

}
