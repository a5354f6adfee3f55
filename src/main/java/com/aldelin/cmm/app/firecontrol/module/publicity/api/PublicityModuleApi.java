/*
 * Declares the Retrofit endpoints for listing and deleting public information items, each
 * returning an RxJava Observable that PublicityModuleHandle passes on to its executor.
 */
package com.aldelin.cmm.app.firecontrol.module.publicity.api;

import com.aldelin.cmm.app.firecontrol.entity.FirePublicInfo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PublicityModuleApi {
    /**
     * The full URL in the annotation overrides any Retrofit base URL, and every map entry becomes
     * a query parameter, so callers supply the paging, sorting and filter keys themselves.
     */
    @POST("http://203.0.113.10:9002/mobile/firePublicInfoMobileManage/getFirePublicInfoListByParamMobile.action")
    Observable<GridPage<FirePublicInfo>> getFirePublicInfoListByParamMobile(@QueryMap Map<String, String> map);

    /**
     * The id goes out as a query parameter and the reply is read as a plain string.
     */
    @POST("http://203.0.113.10:9002/mobile/firePublicInfoMobileManage/deleteFirePublicInfoById.action")
    Observable<String> deleteFirePublicInfoById(@Query("firePublicInfoId") String firePublicInfoId);
}
