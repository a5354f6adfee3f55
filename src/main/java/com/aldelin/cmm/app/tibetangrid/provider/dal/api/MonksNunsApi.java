/*
 * Retrofit declaration of four POST endpoints, each returning an RxJava Observable. Two return a
 * GridPage of MPeople for a map of filters, one submits a record from a map, and one deletes by a
 * single id.
 */
package com.aldelin.cmm.app.tibetangrid.provider.dal.api;

import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MonksNunsApi {

    @POST("/mobile/handicappedMobileManage/findAllHandicappedForMobile.action")
    Observable<GridPage<MPeople>> getHandicappedList(@QueryMap Map<String, String> map);

    @POST("/mobile/commonPopulationMobileManage/findCommonPopulationList.action")
    Observable<GridPage<MPeople>> getAllCommonList(@QueryMap Map<String, String> map);

    //新增吸毒人员
    @POST("/mobile/newDruggyMobileManage/addDruggy.action")
    Observable<String> addNewDruggy(@QueryMap Map<String, String> map);

    //删除
    @POST("/mobile/newDruggyMobileManage/deleteDruggy.action")
    Observable<String> deleteDruggy(@Query("populationIds") long populationId);
}
