/*
 * Declares the Retrofit endpoints for grid-management records: paged lists returned as GridPage,
 * single records fetched by id, and write calls whose reply is a plain String. Every method takes
 * its arguments as a @QueryMap, so entries travel as URL query parameters even on the POST
 * endpoints, and Retrofit rejects a map holding a null key or value. Paths start with a slash, so
 * Retrofit resolves them against the host root of the base URL rather than under any path the base
 * URL has. MonksNunsApiHandle in this document builds these maps and runs the returned
 * Observables.
 */
package com.aldelin.cmm.app.tibetangrid.api;

import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.CadrePopulation;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyArea;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.EmptyAreaVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.Practitioners;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVisitTask;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.ShopVo;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.TemplePlace;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime, and each returned Observable is cold, so no
 * request is sent until something subscribes to it.
 */
public interface MonksNunsApi {
    //空场所列表
    @GET("/mobile/tibetGridManagement/findEmptyAreaList.action")
    Observable<GridPage<EmptyArea>> findEmptyAreaList(@QueryMap Map<String, String> params);

    //获取空场所对象
    @GET("/mobile/tibetGridManagement/getEmptyAreaByIdMobile.action")
    Observable<EmptyArea> getOpenSpaceTaskById(@QueryMap Map<String, String> params);

    //空场所走访
    @POST("/mobile/tibetGridManagement/findEmptyAreaVisitTaskList.action")
    Observable<GridPage<EmptyAreaVisitTask>> getOpenSpaceVisitList(@QueryMap Map<String, String> params);

    //空场所保存走访任务
    @POST("/mobile/tibetGridManagement/signEmptyAreaVisitTask.action")
    Observable<String> signEmptyAreaVisitTask(@QueryMap Map<String, String> params);

    //获取寺管场所列表
    @GET("/mobile/tibetGridManagement/getTemplePlaceList.action")
    Observable<GridPage<TemplePlace>> getTemplePlaceList(@QueryMap Map<String, String> params);

    //获取寺庙僧房列表
    @GET("/mobile/tibetGridManagement/findMonkHouseInfoList.action")
    Observable<GridPage<MonkHouseInfo>> findMonkHouseInfoList(@QueryMap Map<String, String> params);

    /**
     * Returns one page of cadre population records; the paging and filter keys come entirely from
     * the caller's map.
     */
    @GET("/mobile/tibetGridManagement/findCadrePopulationList.action")
    Observable<GridPage<CadrePopulation>> findCadrePopulationList(@QueryMap Map<String, String> params);

    /**
     * Both findMonksAndPriestsList and findMonksPopList in MonksNunsApiHandle call this one
     * endpoint.
     */
    @GET("/mobile/tibetGridManagement/findMonksAndPriestsList.action")
    Observable<GridPage<MonksAndPriestsInfo>> findMonksAndPriestsList(@QueryMap Map<String, String> params);

    //获取僧尼走访列表
    @GET("/mobile/tibetGridManagement/findMonkVisitTaskList.action")
    Observable<GridPage<MonkVisitTask>> findMonkVisitTaskList(@QueryMap Map<String, String> params);


    //保存走访
    @POST("/mobile/tibetGridManagement/signMonkVisitTask.action")
    Observable<String> signMonkVisitTask(@QueryMap Map<String, String> params);

    //保存走访
    @POST
    Observable<String> signTaskList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Shop and practitioner calls use the tibetanAreaGriddingMobile path prefix, while most other
     * calls here use tibetGridManagement, so changing either prefix touches only its own group.
     */
    @GET("/mobile/tibetanAreaGriddingMobile/findShopList.action")
    Observable<GridPage<ShopVo>> findShopList(@QueryMap Map<String, String> params);

    //获取场所走访
    @GET("/mobile/tibetanAreaGriddingMobile/findShopVisitTaskList.action")
    Observable<GridPage<ShopVisitTask>> findShopVisitTaskList(@QueryMap Map<String, String> params);

    /**
     * Paged practitioner list under the same prefix as findShopList; the handle passes the
     * caller's map through without adding paging keys.
     */
    @GET("/mobile/tibetanAreaGriddingMobile/findPractitionersList.action")
    Observable<GridPage<Practitioners>> findPractitionersList(@QueryMap Map<String, String> params);

    //场所详情
    @GET("/mobile/tibetanAreaGriddingMobile/getShopById.action")
    Observable<ShopVo> getShopById(@QueryMap Map<String, String> params);

    //获取场所走访对象
    @GET("/mobile/tibetanAreaGriddingMobile/getShopVisitTaskById.action")
    Observable<ShopVisitTask> getShopVisitTaskById(@QueryMap Map<String, String> params);

    //获取僧尼走访对象
    @GET("/mobile/tibetGridManagement/getMonkVisitTaskById.action")
    Observable<MonkVisitTask> getMonkVisitTaskById(@QueryMap Map<String, String> params);

    //获取空场所走访对象
    @GET("/mobile/tibetGridManagement/getEmptyAreaVisitTaskById.action")
    Observable<EmptyAreaVisitTask> getEmptyAreaVisitTaskById(@QueryMap Map<String, String> params);

    /**
     * Single-record lookup; the handle forwards the caller's map, so the caller sets the id key
     * name and value, not this interface.
     */
    @GET("/mobile/tibetGridManagement/getMonksAndPriestsInfoById.action")
    Observable<MonksAndPriestsInfo> getMonksAndPriestsInfoById(@QueryMap Map<String, String> params);

    //添加寺庙僧房走访
    @POST("/mobile/tibetGridManagement/addMonkHouseVisitTask.action")
    Observable<String> addMonkHouseVisitTask(@QueryMap Map<String, String> params);

    //维护寺庙僧房信息
    @POST("/mobile/tibetGridManagement/maintainMonkHouseInfo.action")
    Observable<String> maintainMonkHouseInfo(@QueryMap Map<String, String> params);

    //获取寺庙僧房走访列表
    @GET("/mobile/tibetGridManagement/findMonkHouseVisitTaskList.action")
    Observable<GridPage<MonkHouseVisitTask>> findMonkHouseVisitTaskList(@QueryMap Map<String, String> params);

    //获取寺庙僧房走访对象
    @GET("/mobile/tibetGridManagement/getMonkHouseVisitTaskById.action")
    Observable<MonkHouseVisitTask> getMonkHouseVisitTaskById(@QueryMap Map<String, String> params);

    //获取寺庙僧房对象
    @GET("/mobile/tibetGridManagement/getMonkHouseInfoByid.action")
    Observable<MonkHouseInfo> getMonkHouseInfoByid(@QueryMap Map<String, String> params);
}
