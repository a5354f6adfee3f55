/*
 * Declares the Retrofit endpoints for saving, listing, reading and deleting units, listing and
 * saving addresses, and looking up parent organisations. Retrofit turns each method into an HTTP
 * request on its annotated path. @QueryMap entries become query parameters and @Body objects
 * become the request body. Each reply arrives as an RxJava Observable.
 */
package com.aldelin.cmm.app.newunit.provider.dal.api;

import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.provider.pojo.ProvinceVo;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitItem;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitParams;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitResult;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitVO;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 单位Api
 */

public interface UnitApi {

    /**
     * 保存单位
     */
    @POST("/tq-scgrid-company-service/sgCompany/saveSgCompanyBase")
    Observable<String> savaUnit(@Body UnitParams params);

    /**
     * Retrofit sends each array element as its own ids parameter, so {"a","b"} becomes
     * ids=a&ids=b.
     */
    @DELETE("/tq-scgrid-company-service/sgCompany/removeByIds")
    Observable<String> deleteUnitByIds(@Query("ids") String[] ids);

    @GET("/tq-scgrid-company-service/sgCompany/pageSimpleCompanyPage")
    Observable<GridPage<UnitItem>> queryUnits(@QueryMap Map<String, String> map);

    /**
     * Returns only the company record as a UnitVO. The full variant below wraps the record, its
     * files and TypeObj in UnitResult.
     */
    @GET("/tq-scgrid-company-service/sgCompany/getSgCompanyResultById")
    Observable<UnitVO> queryUnitDetail(@QueryMap Map<String, String> map);

    @GET("/tq-scgrid-company-service/sgCompany/getSgCompanyFullResultById")
    Observable<UnitResult> queryUnitFullDetail(@QueryMap Map<String, String> map);

    /**
     * 地址查询 列表
     * @param params page
     */
    @GET("/tq-scgrid-company-service/sgCpAddress/pageSimpleAddressPage")
    Observable<GridPage<AddressItem>> queryAddressList(@QueryMap Map<String, String> params);

    /**
     * 保存地址
     */

    @POST("/tq-scgrid-company-service/sgCpAddress/saveSgCpAddress")
    Observable<AddressItem> saveAddress(@QueryMap Map<String, String> param);

    /**
     * Shares its path with saveAddress, but sends an AddressItem body instead of a query map and
     * reads the reply as a String instead of an AddressItem.
     */
    @POST("/tq-scgrid-company-service/sgCpAddress/saveSgCpAddress")
    Observable<String> saveAddressBody( @Body AddressItem item);

    /**
     * 获取省等信息
     */
    @GET("/tq-scgrid-doraemon-system-extend/organizationExtend/listParentOrganizationById")
    Observable<List<ProvinceVo>> queryProvince(@Query("orgId") String orgId);
}
