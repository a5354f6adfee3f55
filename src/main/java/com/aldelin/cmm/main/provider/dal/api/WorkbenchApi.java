/*
 * Retrofit declarations for the workbench endpoints. In WorkbenchInteractor, the paths under
 * /mobile are called through getApi with no host. The other paths are called with
 * API_HOST_NEW_SYSTEM, and some of them also take the "auth" header. Responses arrive as RxJava
 * Observables that do nothing until subscribed.
 */
package com.aldelin.cmm.main.provider.dal.api;

import com.google.gson.JsonObject;
import com.aldelin.cmm.lib.framework.entity.SignParam;
import com.aldelin.cmm.lib.framework.entity.SystemInfo;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.MobeiObj;
import com.aldelin.cmm.main.provider.pojo.result.CourtNumResult;
import com.aldelin.cmm.main.provider.pojo.result.GuideNewResult;
import com.aldelin.cmm.main.provider.pojo.result.UserWorkMessage;
import com.aldelin.cmm.main.provider.pojo.result.WorkbenchNumResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WorkbenchApi {
    @GET("/mobile/proclamationManage/findProclamationForMobile.action")
    Observable<SystemInfo> prepareSystemMessage();

    /**
     * The result's version and enable flag drive the guide download in WorkbenchInteractor.
     */
    @GET("/mobile/guidanceInterface/getGuidanceInterfaceByCurrentUser.action")
    Observable<GuideNewResult> requestNewGuide();

    @GET("/mobile/")
    Observable<CourtNumResult> getCourtCurrentMonth();

    /**
     * The map keys are used exactly as given, for example "viewRecord.url".
     */
    @GET("/mobile/viewRecord/addViewRecord.action")
    Observable<String> submitPv(@QueryMap Map<String, String> map);

    @GET("/mobile/userMessageManage/getUserWorkIngMessageByUserOrg.action")
    Observable<UserWorkMessage> getUserWorkIngMessageByUserOrg();

    @GET("/tq-scgrid-base-population/userWorkInfo/findUserWorkInfoHome")
    Observable<WorkbenchNumResult> findUserWorkInfo(@Header("auth") String token, @Query("orgId") String orgId);

    @POST("/tq-scgrid-doraemon-user-extend/ucSignRecord/getStatusByDay")
    Observable<String> getStatusByDay(@Header("auth") String token, @Body SignParam signParam);

    @GET("/doraemon-system/configuration/getByKey")
    Observable<MobeiObj> switchValue(@Query("key") String key);

    @POST("/tq-scgrid-opera-manage-service-zhou/backModuleConfig/saveOrUpdate")
    Observable<String> testAddMenu(@Header("auth")String token, @Body JsonObject requestParam);
}
