/*
 * Declares one Retrofit call that posts the given map as query parameters and yields a list of
 * ServiceMember objects as the response body.
 */
package com.aldelin.cmm.app.drugvisit.servicefordialogplace.api;

import com.aldelin.cmm.app.drugvisit.servicefordialogplace.bean.ServiceMember;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SearchForRecorderApi {
    @POST(value = "/mobile/serviceRecordMobileManage/findServiceMembersForObject.action")
    Call<List<ServiceMember>> getServiceMemberList(@QueryMap Map<String, String> parms);
}
