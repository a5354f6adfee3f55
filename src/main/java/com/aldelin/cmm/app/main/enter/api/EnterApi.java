/*
 * Declares the Retrofit endpoints for login, password reset, daily sign-in, user info and
 * permissions, dictionary and file downloads, and a few issue-related queries. Endpoints that
 * return an RxJava Observable run when a caller such as EnterApiHandle subscribes to them.
 * Endpoints that return Call run when the caller invokes execute or enqueue. Paths that start with
 * a slash resolve from the host root of the base URL and drop any path segment it has, while paths
 * without one are appended to it. Methods whose only argument is @Url take their address per call
 * instead of a fixed path.
 */
package com.aldelin.cmm.app.main.enter.api;

import com.aldelin.cmm.lib.framework.entity.MobileDictionary;
import com.aldelin.cmm.lib.framework.entity.User;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 用户登陆Api
 */
public interface EnterApi {
    /**
     * 用户登录
     */
    @Headers({"Connection:close"})
    @FormUrlEncoded
    @POST("mobile/sessionManageMobileManage/login.action")
    Observable<String> login(@Field("userName") String username,
                                         @Field("password") String password,
                                         @FieldMap Map<String, String> query);

    /**
     * 用户登录
     */
    @Headers({"Connection:close"})
    @FormUrlEncoded
    @POST("mobile/sessionManageMobileManage/login.action")
    Observable<String> login(@Field("userName") String userName, @Field("password") String password);

    /**
     * 用户重置密码
     */
    @FormUrlEncoded
    @POST("/mobile/sessionManageMobileManage/updatePassword.action")
    Observable<String> resetPassword(@FieldMap Map<String, String> query);

    /**
     * 用户签到
     */
    @POST("/mobile/userMobileManage/activeUserSign.action")
    Observable<String> activeUserSign();


    /**
     * 检查今天是否已签到
     */
    @POST("mobile/userMobileManage/hasTodaySign.action")
    Observable<String> hasTodaySign();
    /**
     * 验证是否需要修改密码
     */
    @POST("/mobile/userMobileManage/isNeedChangePassword.action")
    Observable<String> isNeedChangePassword();

    /**
     * The body is turned into User by whatever converter is registered on the Retrofit instance
     * that creates this interface.
     */
    @GET("app/user/loadUserInfo")
    Call<User> getUserInfoGET();
    @GET("app/user/getUserAllPermission")
    Call<String> getUserAllPermission();

    @FormUrlEncoded
    @POST("fileService")
    Call<MobileDictionary> downloadFile(@Field("param") Map<String, String> param);
    /**
     * Stream形式下载
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * The leading slash makes this path start at the host root, and each map entry becomes its own
     * query parameter.
     */
    @GET("/mobile/mobileDictionaryManage/findMobileDictionary")
    Call<ResponseBody> getSaveDicFilePath(@QueryMap Map<String, String> options);

    /**
     * 获取问题自处类型
     *
     */
    @GET("app/issue/getIssueSelfType")
    Call<String> getIssueSelfType(@QueryMap Map<String, String> map);
    /**
     * 获取系统配置信息
     *
     */
    @GET("app/issuesction/getSystemInfo")
    Call<String> getSystemInfo();
    /**
     * 更新行为
     *
     */
    @GET("app/issueaction/updateissueaction")
    Call<String> updateIssueAction();
    /**
     * 更新获取提醒
     *
     */
    @GET("app/issuesction/updateremind")
    Call<String> updateRemind();
    /**
     * 柱状图
     */
    @GET("app/issue/getBarInfo")
    Call<String> getBarChartInfo(@QueryMap Map<String, String> map);
    /**
     * 提交到各个接口的经纬度时间
     */
    @GET("app/launch/uploadgpstime")
    Call<String> uploadGPSTime(@QueryMap Map<String, String> map);
    @GET
    Call<ResponseBody> downloadDataDicFileWithDynamicUrlSync(@Url String fileUrl);
    /**
     * Fetches one fixed file from the host root of the base URL, whatever path the base URL
     * carries.
     */
    @GET("/AllDict_Local.txt")
    Call<ResponseBody> downloadDataDicFileWithFixedUrl();

    /**
     * 文件下载
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
