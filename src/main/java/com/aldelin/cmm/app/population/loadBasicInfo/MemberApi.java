/*
 * Retrofit interface for login, the current user, the organization tree, permissions and the
 * data-dictionary file. login and getCurrentUser return RxJava Observables for asynchronous use.
 * The other methods return Call objects, which MemberApiHandle runs synchronously with execute.
 */
package com.aldelin.cmm.app.population.loadBasicInfo;

import com.aldelin.cmm.lib.framework.entity.PermissionBean;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MemberApi {

    @FormUrlEncoded
    @POST("mobile/sessionManageMobileManage/login.action")
    Observable<String> login(@Field("userName") String userName, @Field("password") String password, @QueryMap Map<String, String> params);

    @GET("mobile/userMobileManage/getCurrentLoginUser.action")
    Observable<User> getCurrentUser();

    @GET("mobile/organizationMobileManage/findOrganizationsByParent.action")
    Call<UserOrganization> findOrganizationsByParent();

    /**
     * Under Retrofit rules, a path starting with a slash resolves from the host root and ignores
     * any path in the base URL, unlike the relative paths above.
     */
    @POST("/mobile/userPermissionEnameList/findUserAllPermissionMobileByUserId.action")
    Call<PermissionBean> getUserAllPermission(@Query("user.id") String userId, @Query("versionDate") String versionDate, @Query("originalRoleIds") String originalRoleIds);

    @GET("/mobile/mobileDictionaryManage/findMobileDictionary")
    Call<ResponseBody> getSaveDicFilePath(@QueryMap Map<String,String> params);

    /**
     * Fetches the dictionary file from a fixed path at the host root, with no parameters.
     */
    @GET("/allDict.txt")
    Call<ResponseBody> downloadDataDicFileWithFixedUrl();
}
