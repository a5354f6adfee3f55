/*
 * Declares one Retrofit endpoint that sends domainNames as a single query parameter and returns
 * the body as an Observable of String.
 */
package com.aldelin.cmm.lib.framework.member.api;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ZZMemberApi {

    @POST("mobile/propertyManage/findPropertyDictByDomainNames.action")
    Observable<String> getPropertyForName(@Query("domainNames") String domainNames);
}
