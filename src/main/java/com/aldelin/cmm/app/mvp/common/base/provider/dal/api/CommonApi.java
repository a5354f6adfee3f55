/*
 * Declares a Retrofit service. Each method posts to a fixed path on the base URL and sends its map
 * entries as URL query parameters. It returns an RxJava Observable that emits the converted
 * response. Most responses are raw Strings; the others are typed as a GridPage of addresses or
 * houses, a single StandardAddressLibrary or a List of Strings, so decoding depends on the
 * converters registered on the Retrofit instance that creates this interface. The upload method
 * takes its target URL at call time and sends a prebuilt request body instead of query parameters.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.api;

import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @Description 通用Api接口
 */

public interface CommonApi {


    /**
     * 通过账号密码登录
     */
    @POST("/mobile/sessionManage/loginFourteam.action")
    Observable<String> login(@QueryMap Map<String, String> param);

    /**
     * 根据组织和身份证号查询实有人口基本信息
     */
    @POST("/mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNo.action")
    Observable<String> getByOrgIdAndIdCardNo(@QueryMap Map<String, String> param);

    /**
     * 添加出行信息
     */
    @POST("/mobile/attendance/addAcrossMsg.action")
    Observable<String> addAcrossMsg(@QueryMap Map<String, String> param);

    /**
     * 根据用户得到有视图权限的所有的图层
     */
    @POST("/mobile/gis2DLayerManage/getGis2DLayersByUserId.action")
    Observable<List<String>> getGis2DLayersByUserId(@QueryMap Map<String, String> param);

    /**
     * 获取门牌地址列表
     */
    @POST("/mobile/standardAddressLibraryManage/findStandardAddressLibraryForList.action")
    Observable<GridPage<StandardAddressLibrary>> getHouseAddressByHouseAddress(@QueryMap Map<String, String> param);

    /**
     * 添加门牌地址
     */
    @POST("/mobile/standardAddressLibraryManage/addStandardAddressLibraryForMobile.action")
    Observable<StandardAddressLibrary> addStandardAddressLibraryForMobile(@QueryMap Map<String, String> param);

    /**
     * 获取门牌地址下的房屋列表
     */
    @POST("/mobile/actualHouseMobileManage/getHouseInfoByHouseAddress.action")
    Observable<GridPage<RentalHouse>> getHouseInfoByHouseAddress(@QueryMap Map<String, String> param);


    /**
     * Takes the same kind of parameter map as getByOrgIdAndIdCardNo but calls that action's
     * "ForMobile" variant; the response stays a raw String for the caller to parse.
     */
    @POST("/mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNoForMobile.action")
    Observable<String> getPopulationInfo(@QueryMap Map<String, String> param);


    /**
     * 文件上传
     */
    @POST
    Observable<String> uploadFiles(@Url String fileUrl, @Body RequestBody requestBody);

}
