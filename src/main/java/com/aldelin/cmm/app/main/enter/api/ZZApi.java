/*
 * Declares two Retrofit endpoints: a form-encoded login that sends each map entry as a form field,
 * and a state update that puts its map entries in the query string of an otherwise empty POST.
 */
package com.aldelin.cmm.app.main.enter.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ZZApi {

    /**
     * 综治登录Api
     */
    @FormUrlEncoded
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@FieldMap Map<String, String> query);

    /**
     * 用户状态更新
     */
    @POST("/mobile/statusManage/connection.action")
    Observable<String> updateUserState(@QueryMap Map<String, String> query);

}
