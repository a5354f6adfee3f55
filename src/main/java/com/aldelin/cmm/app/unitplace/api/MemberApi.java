/*
 * Retrofit declarations for member endpoints: a form-posted login, current-user and
 * sub-organization lookups, and two dictionary-file requests. Login and current-user return RxJava
 * Observables; the rest return Calls that the caller executes.
 */
package com.aldelin.cmm.app.unitplace.api;

import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MemberApi {

    /**
     * @param userName 用户名
     * @param password 密码
     * @param args 附加参数
     */
    @FormUrlEncoded
    @POST("mobile/sessionManageMobileManage/login.action")
    Observable<String> login(@Field("userName") String userName, @Field("password") String password, @FieldMap Map<String, String> args);

    /**
     * 获取当前用户信息
     */
    @GET("mobile/userMobileManage/getCurrentLoginUser.action")
    Observable<User> getCurrentUser();

    /**
     * 获取下属组织机构
     */
    @GET("mobile/organizationMobileManage/findOrganizationsByParent.action")
    Call<UserOrganization> findOrganizationsByParent();

    /**
     * A leading slash resolves against the host root of the base URL, while the earlier paths
     * without one are appended to the base URL's path.
     */
    @GET("/allDict.txt")
    Call<ResponseBody> downloadDataDicFileWithFixedUrl();

    @GET("/mobile/mobileDictionaryManage/findMobileDictionary")
    Call<ResponseBody> getSaveDicFilePath(@QueryMap Map<String, String> args);


}
