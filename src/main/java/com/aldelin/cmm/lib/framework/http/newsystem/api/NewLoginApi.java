/*
 * Declares the Retrofit endpoints for sign-in, user, organisation, message, permission, version,
 * configuration, sign-record and dictionary calls. Methods returning Observable need a Retrofit
 * with an RxJava2 call adapter, such as the one NewSystemRetrofitServiceManager builds; methods
 * returning Call are executed or enqueued by the caller. Paths beginning with a slash replace the
 * base URL's path, and uploadFiles takes its whole URL per call.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.api;

import com.aldelin.cmm.lib.framework.entity.CheckIssueParam;
import com.aldelin.cmm.lib.framework.entity.DaySignStatus;
import com.aldelin.cmm.lib.framework.entity.PropertyDomin;
import com.aldelin.cmm.lib.framework.entity.SignItem;
import com.aldelin.cmm.lib.framework.entity.SignParam;
import com.aldelin.cmm.lib.framework.entity.newsys.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.newsys.RoleBean;
import com.aldelin.cmm.lib.framework.entity.newsys.VersionVO;
import com.aldelin.cmm.lib.framework.entity.newsys.WelcomeVO;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.BaseObj;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;
import com.aldelin.cmm.lib.framework.pojo.XUser;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime through create, so each method's annotations alone
 * describe its request.
 */
public interface NewLoginApi {


    /**
     * 用户登录接口（新）
     */
    @POST("/doraemon-oauth/oauth/token")
    Observable<XUser> login(@QueryMap Map<String, String> queryMap, @HeaderMap Map<String, String> headers);

    /**
     * 根据用户名称获取用户信息
     */
    @GET("/doraemon-user/user/getByUserName")
    Observable<XUser> getUserInfo(@Query("userName") String userName);

    /**
     * 根据用户名称获取用户信息
     */
    @GET("/doraemon-user/user/getByUserName")
    Call<XUser> findUserInfo(@Query("userName") String userName);

    /**
     * 根据用户名称获取网格员信息
     */
    @GET("/tq-scgrid-org-service/gridMemberApply/getGridMemberResultByUserName")
    Call<XUser> findGridMemberInfo(@Query("userName") String userName);

    /**
     * Same path and parameter as findGridMemberInfo, but declared as a String Observable rather
     * than a Call of XUser, so the result takes the other execution path.
     */
    @GET("/tq-scgrid-org-service/gridMemberApply/getGridMemberResultByUserName")
    Observable<String> findGridMemberResult(@Query("userName") String userName);

    /**
     * 根据ID获取组织机构信息
     */
    @GET("/doraemon-system/organization/getVOById")
    Call<XOrganization> getOrgInfo(@Query("id") String orgId);

    /**
     * 获取未读消息列表
     */
    @POST("/tq-scgrid-message-service/userMsg/listUserUnReadMsg")
    Observable<List<XMessage>> findAllMessage(@QueryMap Map<String, String> userName);
    /**
     * Call form of findAllMessage on the same path; the map entries go into the query string even
     * though this is a POST, so no body is declared.
     */
    @POST("/tq-scgrid-message-service/userMsg/listUserUnReadMsg")
    Call<List<XMessage>> queryAllMessage(@QueryMap Map<String, String> userName);


    /**
     * Like the other map-taking POSTs here, each map entry becomes a query parameter, and the
     * response is declared as a String.
     */
    @POST("/tq-scgrid-message-service/userMsg/updateReadStatus")
    Observable<String> updateReadStatus(@QueryMap Map<String, String> map);

    /**
     * Same request shape as updateReadStatus: the map entries become query parameters and the
     * result is a String.
     */
    @POST("/tq-scgrid-message-service/userMsg/allMarkRead")
    Observable<String> allMarkRead(@QueryMap Map<String, String> map);

    /**
     * 更新密码
     */
    @POST("/doraemon-user/user/updatePassword")
    Observable<Object> updatePassword(@QueryMap Map<String, String> map);

    /**
     * 文件上传接口
     */
    @POST
    Observable<String> uploadFiles(@Url String url, @Body RequestBody body);

    /**
     * The version lookup is a POST whose parameters also travel as query entries, and its response
     * converts to VersionVO.
     */
    @POST("/tq-scgrid-opera-manage-service/softwareInfo/getLastVersion")
    Observable<VersionVO> queryCheckVersion(@QueryMap Map<String, String> map);

    /**
     * Base menus take free-form query parameters, while queryMenusByAppKey below narrows the
     * lookup by a single appKey.
     */
    @GET("/doraemon-system/menu/listAppBaseMenu")
    Call<List<PermissionBean>> queryBaseMenus(@QueryMap Map<String, String> map);

    @GET("/doraemon-system/menu/listAppMenuByAppKey")
    Call<List<PermissionBean>> queryMenusByAppKey(@Query("appKey") String appKey);

    /**
     * Returned as a Call, so the caller runs it with execute or enqueue instead of through the Rx
     * executors.
     */
    @GET("/doraemon-system/userRole/list")
    Call<List<RoleBean>> queryUserRoles(@Query("userId") String userId);


    /**
     * Both values are sent as eName and userId query parameters, and the response must convert to
     * a Boolean.
     */
    @GET("/doraemon-system/menu/hasPermissionByEName")
    Call<Boolean> hasPermissionByEName(@Query("eName") String eName,
                                       @Query("userId") String userId);
    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL and keeps
     * any path segments the base URL ends with, unlike the other endpoints, which start from the
     * host root.
     */
    @GET("tq-scgrid-doraemon-user-extend/userExtend/getUserAllPermission")
    Call<List<String>> getUserAllPermission();

    /**
     * 按key获取系统配置
     */
    @GET("/doraemon-system/configuration/getByKey")
    Observable<BaseObj> switchEmm(@Query("key") String key);

    /**
     * 获取导览
     */
    @GET("/tq-scgrid-opera-manage-service/appLoginConfigMobile/getDefaultAppLoginConfig")
    Observable<WelcomeVO> queryGuide();



    //签到请求接口
    @POST("/tq-scgrid-doraemon-user-extend/ucSignRecord/sign")
    Observable<String> sign(@Header("auth") String auth, @Body SignParam signParam);

    //签到获取当天签到状态
    @POST("/tq-scgrid-doraemon-user-extend/ucSignRecord/getStatusByDay")
    Observable<String> getStatusByDay(@Header("auth") String auth, @Body SignParam signParam);

    //签到获取详细签到信息
    @POST("/tq-scgrid-doraemon-user-extend/ucSignRecord/getSignDetailCalendarByUserId")
    Observable<List<SignItem>> getSignDetailCalendarByUserId(@Header("auth") String auth, @Body CheckIssueParam checkIssueParam);

    //签到获取详细签到情况统计
    @POST("/tq-scgrid-doraemon-user-extend/ucSignRecord/getSignDetailStatByUserId")
    Observable<DaySignStatus> getSignDetailStatByUserId(@Header("auth") String auth, @Body CheckIssueParam checkIssueParam);

    //字典公共接口
    @GET("/doraemon-propertydict/propertyDict/listByDomainName")
    Observable<List<PropertyDomin>> listByDomainName(@QueryMap Map<String, String> map);

    //用户信息相关更新
    @POST("/tq-scgrid-doraemon-user-extend/ucSysUserExtend/updateMobileInfoByUserId")
    Observable<Boolean> updateMobileInfo(@QueryMap Map<String, String> map);

}
