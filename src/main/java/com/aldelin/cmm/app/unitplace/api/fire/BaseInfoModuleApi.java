/*
 * Retrofit endpoint that POSTs an organization id as a query parameter and emits the response body
 * as a String.
 */
package com.aldelin.cmm.app.unitplace.api.fire;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseInfoModuleApi {
    @POST("/mobile/xiaoFangMesgManage/getUserList.action")
    Observable<String>ajaxUserList(@Query("organizationId")String organizationId);
}
