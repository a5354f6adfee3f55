/*
 * Declares a Retrofit POST call to a caller-given URL that sends a string map as query parameters
 * and emits the organization result as an RxJava Observable.
 */
package com.aldelin.cmm.app.firecontrol.orgselect.api;

import com.aldelin.cmm.lib.framework.entity.UserOrganization;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OrganizationApi {
    /**
     * 获取组织树
     */
    @POST
    Observable<UserOrganization> getChildOrganization(@Url String url,
                                                      @QueryMap Map<String, String> map);

}
