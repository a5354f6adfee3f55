/*
 * Declares the Retrofit endpoints for address lookup: a paged search of the standard address
 * library, a paged search of the house list, and a call that adds an address to the standard
 * library. Each returns an RxJava Observable.
 */
package com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.api;

import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AddressSearchApi {

    /**
     * 从标准地址库检索数据
     */
    @POST("/mobile/standardAddressLibraryManage/findStandardAddressLibraryForList.action")
    Observable<GridPage<StandardAddressLibrary>> getHouseAddressByHouseAddress(@QueryMap Map<String, String> params);

    /**
     * 从房屋列表检索数据
     */
    @POST("/mobile/actualHouseMobileManage/getHouseInfoByHouseAddress.action")
    Observable<GridPage<RentalHouse>> getHouseInfoByHouseAddress(@QueryMap Map<String, String> params);

    /**
     * 添加非标准地址(新增地址到标准地址库)
     */
    @POST("/mobile/standardAddressLibraryManage/addStandardAddressLibraryForMobile.action")
    Observable<StandardAddressLibrary> addStandardAddressLibraryForMobile(@QueryMap Map<String, String> params);
}
