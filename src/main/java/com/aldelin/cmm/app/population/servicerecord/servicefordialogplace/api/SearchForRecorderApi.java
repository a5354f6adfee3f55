/*
 * Declares a Retrofit service with three POST endpoints, each taking a map of query parameters and
 * returning a typed list: service members, the population objects tied to a member, and people not
 * living in a house. SearchForRecorderApiHandle runs one of them synchronously, chosen by
 * selection type.
 */
package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.api;

import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.bean.PopulationMember;
import com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.bean.ServiceMember;
import com.aldelin.cmm.lib.framework.member.model.HouseLivingPopulationInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each method returns an unexecuted Call, so nothing is sent until the caller runs execute() or
 * enqueue().
 */
public interface SearchForRecorderApi {


    /*
      获取需要服务对象记录人
    * */
    @POST("/mobile/serviceRecordMobileManage/findServiceMembersForObject.action")
    Call<List<ServiceMember>> getServiceMemberList(@QueryMap Map<String, String> map);


    /*
    获取某人的服务对象列表
     */
    @POST("/mobile/serviceRecordMobileManage/findPopulationListForMember.action")
    Call<List<PopulationMember>> getPopulationMemberList(@QueryMap Map<String, String> map);

    /*
    获取未在房屋居住的人口列表
     */
    @POST("/mobile/actualHousePopulationMobileManage/findNotLivingInHousePopulationInfos.action")
    Call<List<HouseLivingPopulationInfo>> getNotLivingPopulationInfoList(@QueryMap Map<String, String> map);


}
