/*
 * Retrofit service that POSTs the map entries as URL query parameters and emits the parsed
 * LoginStatusBean.
 */
package com.aldelin.cmm.app.main.workbench.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginSignApi {
    @POST("mobile/userMobileManage/getUserLoginSignCount.action")
    Observable<LoginStatusBean> getLoginSignInfo(@QueryMap Map<String, String> map);
}
