/*
 * Declares the member-related HTTP endpoints as a Retrofit service interface, which
 * MemberApiHandle reaches through getApi(). The current-user and remind endpoints are each
 * declared twice: once as an RxJava Observable for subscribing with an Observer, and once as a
 * Call that callers execute synchronously. The other endpoints are Calls, except the property
 * lookup, which is an Observable of String.
 */
package com.aldelin.cmm.lib.framework.member.api;

import com.aldelin.cmm.lib.framework.entity.IssueBigType;
import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.SystemInfo;
import com.aldelin.cmm.lib.framework.entity.ThirdTypeBean;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.member.cache.Remind;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MemberApi {

    @GET("mobile/userMobileManage/getCurrentLoginUser.action")
    Observable<User> getCurrentUser();

    @GET("mobile/userMobileManage/getCurrentLoginUser.action")
    Call<User> getCurrentUserSync();

    @GET("mobile/organizationMobileManage/findOrganizationsByParent.action")
    Call<UserOrganization> findOrganizationsByParent();

    /**
     * Same endpoint as updateremind below, but returned as an Observable so it can be subscribed
     * to instead of executed on the calling thread.
     */
    @GET("mobile/userMobileManage/findRemind.action")
    Observable<Remind> syncUpdateremind();

    @GET("mobile/userMobileManage/findRemind.action")
    Call<Remind> updateremind();

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to any path in the base URL. All three values travel as query parameters even though the
     * method is POST.
     */
    @POST("/mobile/userPermissionEnameList/findUserAllPermissionMobileByUserId.action")
    Call<PermissionBean> getUserAllPermission(@Query("user.id") String userId, @Query("versionDate") String versionDate, @Query("originalRoleIds") String originalRoleIds);

    /**
     * Also resolved from the host root because of the leading slash.
     */
    @GET("/mobile/proclamationManage/findProclamationForMobile.action")
    Call<SystemInfo> prepareSystemMessage();

    @GET("mobile/issueNewMobileManage/findIssueTypes.action")
    Call<List<IssueBigType>> getIssueType();

    /**
     * Each map entry becomes one query parameter; MemberApiHandle sends only orgId here.
     */
    @GET("mobile/issueNewMobileManage/findIssueSelfTypes.action")
    Call<List<ThirdTypeBean>> getThirdIssueType(@QueryMap Map<String, String> pageParams);

    @POST("mobile/propertyDictMobileManage/findPropertyDictByDomainNames.action")
    Observable<String> getPropertyForName(@QueryMap Map<String, String> pageParams);
}
