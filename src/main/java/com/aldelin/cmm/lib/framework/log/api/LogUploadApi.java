/*
 * Retrofit POST of a caller-built RequestBody to the error-log endpoint, returning an RxJava
 * Observable of String.
 */
package com.aldelin.cmm.lib.framework.log.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogUploadApi {
    @POST("mobile/mobileErrorLogsManage/addMobileErrorLogs.action")
    Observable<String> addMobileErrorLogs(@Body RequestBody body);
}
