/*
 * Retrofit endpoint declarations where each call is a POST whose parameters come from the given
 * map and go in the URL query string. Results arrive as an RxJava Observable, either an OrgModule
 * or the raw String body.
 */
package com.aldelin.cmm.lib.framework.http.zz;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ZZApi {

    /**
     * 根据组织机构id查询organization
     */
    @POST("/mobile/orgManage/firstLoadZtreeData.action")
    Observable<OrgModule> queryOrgList(@QueryMap Map<String, String> map);

    /**
     * 登录
     */
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@QueryMap Map<String, String> queryMap);

}
