package com.aldelin.cmm.lib.framework.widget.orgselect.api;

import com.aldelin.cmm.lib.framework.entity.UserOrganization;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OrganizationApi {

    @POST
    Observable<UserOrganization> getChildOrganization(@Url String address,
                                                               @QueryMap Map<String, String> params);

}
