/*
 * Retrofit GET endpoints for the user center. editUserInfo sends its fields as query parameters,
 * getCurrentUser parses the reply into a User, and the two @Url methods take their target address
 * from the caller.
 */
package com.aldelin.cmm.app.main.mine.api;

import com.aldelin.cmm.lib.framework.entity.User;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UserCenterApi {

    @GET("/mobile/userMobileManage/updateDetails.action")
    Observable<String> editUserInfo(@QueryMap() Map<String, String> entry);

    @GET("/mobile/userMobileManage/getCurrentLoginUser.action")
    Observable<User> getCurrentUser();

    @GET
    Observable<String> getNetWork(@Url() String url);

    @GET
    Observable<String> dingMsg(@Url() String url, @QueryMap() Map<String, String> entry);

}
