/*
 * Retrofit endpoint that posts login fields as a URL-encoded form and emits the response body as a
 * String.
 */
package com.aldelin.cmm.lib.framework.http.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    @FormUrlEncoded
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@FieldMap Map<String, String> params);

}
