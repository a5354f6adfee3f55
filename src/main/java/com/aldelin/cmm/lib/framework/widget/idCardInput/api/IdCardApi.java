package com.aldelin.cmm.lib.framework.widget.idCardInput.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 身份证号相关业务接口
 */
public interface IdCardApi {

    //根据身份证号验证是否有流动人口
    @POST("/mobile/floatingPopulationMobileManage/getFloatingPopulationById.action")
    Observable<String> viewFloating(@QueryMap Map<String, String> map);

    //根据身份证号判断是否重复、获取人口信息
    @POST("/mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNoForMobile.action")
    Observable<String> getPopulationInfo(@QueryMap Map<String, String> map);

    //根据身份证号获取年龄
    @POST("/mobile/suspectedDystropyManage/getAgeByIdCardNo.action")
    Observable<String> getAgeByIdCardNo(@QueryMap Map<String, String> map);

    //根据身份证号验证是否有户籍人口
    @POST("/mobile/householdStaffMobileManage/getHouseholdStaffById.action")
    Observable<String> viewHouseRegister(@QueryMap Map<String, String> map);

    //获取疑似人员信息
    @POST("/mobile/suspectedDystropyManage/getSuspectedDystropybyOrgIdAndIdCardNo.action")
    Observable<String> getSuspectedDystropybyOrgIdAndIdCardNo(@QueryMap Map<String, String> map);

    //根据身份证号判断是否重复、获取户籍人口信息
    @POST("/mobile/commonPopulationMobileManage/getActualPopulationByOrgIdAndIdCardNo.action")
    Observable<String> getActualPopulationByOrgIdAndIdCardNo(@QueryMap Map<String, String> map);
}
