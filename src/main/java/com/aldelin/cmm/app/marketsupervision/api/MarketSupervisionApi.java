/*
 * Retrofit interface for the market-supervision list, reply and detail endpoints, which
 * MarketSupervisionApiHandler calls before subscribing to the returned Observables. Each list
 * method returns a GridPage of one entity type. getServiceReplyList and getItemData return the raw
 * response body as a String for the caller to parse.
 */
package com.aldelin.cmm.app.marketsupervision.api;

import com.aldelin.cmm.app.marketsupervision.entity.BusinessManage;
import com.aldelin.cmm.app.marketsupervision.entity.DrugsSafty;
import com.aldelin.cmm.app.marketsupervision.entity.FoodSafty;
import com.aldelin.cmm.app.marketsupervision.entity.OtherSituation;
import com.aldelin.cmm.app.marketsupervision.entity.PolicyPropaganda;
import com.aldelin.cmm.app.marketsupervision.entity.PyramidSale;
import com.aldelin.cmm.app.marketsupervision.entity.Unlicensedbusiness;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MarketSupervisionApi {

    /*政策宣传*/
    @POST("mobile/SERVICELIST/listPolicyPropaganda.action")
    Observable<GridPage<PolicyPropaganda>> listPolicyPropaganda(@QueryMap Map<String, String> params);

    /*其他情况*/
    @POST("mobile/SERVICELIST/listOtherSituationManage.action")
    Observable<GridPage<OtherSituation>> listOtherSituationManage(@QueryMap Map<String, String> params);

    /*食品安全协管*/
    @POST("mobile/SERVICELIST/listFoodSafty.action")
    Observable<GridPage<FoodSafty>> listFoodSafty(@QueryMap Map<String, String> params);

    /*药品安全协管*/
    @POST("mobile/SERVICELIST/listDrugsSafty.action")
    Observable<GridPage<DrugsSafty>> listDrugsSafty(@QueryMap Map<String, String> params);

    /*经营主体协管*/
    @POST("mobile/SERVICELIST/listBusinessManage.action")
    Observable<GridPage<BusinessManage>> listBusinessManage(@QueryMap Map<String, String> params);

    /*传销协管*/
    @POST("mobile/SERVICELIST/listPyramidSalesManage.action")
    Observable<GridPage<PyramidSale>> listPyramidSalesManage(@QueryMap Map<String, String> params);

    /*查处取缔无证无照经营协管*/
    @POST("mobile/SERVICELIST/listUnlicensedManage.action")
    Observable<GridPage<Unlicensedbusiness>> listUnlicensedManage(@QueryMap Map<String, String> params);


    /*查找服务的反馈信息*/
    @POST("mobile/SERVICELIST/getServiceReplyList.action")
    Observable<String> getServiceReplyList(@Query("serviceType") String serviceType, @Query("serviceId") String serviceId);

    /*获取实体的详细数据*/
    @POST
    Observable<String> getItemData(@Url String url, @QueryMap Map<String, String> params);

}
