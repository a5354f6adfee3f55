/*
 * Retrofit endpoints for unit-place records. Two paged list queries return GridPage of
 * CompanyPlace, while the detail, delete and town-organization lookups return the raw response as
 * a String. Each endpoint takes its parameters as a query map, including the POST ones, so the
 * values travel in the URL rather than in a form body.
 */
package com.aldelin.cmm.app.unitplace.api;

import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UnitPlaceApi {
    /**
     * 单位场所列表
     *
     * @param args 参数
     */
    @GET("/mobile/companyPlaceManage/findCompanyPlaceListForMobile.action")
    Observable<GridPage<CompanyPlace>> getNewPlaceList(@QueryMap Map<String, String> args);

    /**
     * 单位场所列表
     *
     * @param args 参数
     */
    @GET("/mobile/companyPlaceManage/findCompanyPlaceListByAddressForMobile.action")
    Observable<GridPage<CompanyPlace>> findCompanyPlaceListByAddressForMobile(@QueryMap Map<String, String> args);

    /**
     * 单位场所详情
     *
     * @param args 参数
     */
    @POST("/mobile/companyPlaceManage/findCompanyPlaceByIdForMobile.action")
    Observable<String> getNewPlaceDetail(@QueryMap Map<String, String> args);

    /**
     * 删除单位场所实体
     *
     * @param args 参数
     */
    @POST("/mobile/companyPlaceManage/deleteCompanyPlaceByIdForMobile.action")
    Observable<String> deleteNewPlace(@QueryMap Map<String, String> args);

    /**
     * 获取镇宗机构下的信息
     *
     * @param args 参数
     */
    @POST("/mobile/organizationMobileManage/findTownOrgInfo.action")
    Observable<String> getProorgNewPlace(@QueryMap Map<String, String> args);
}
