/*
 * Declares a Retrofit service with three POST endpoints that return province, city and county
 * lists as Observable AddressBean streams, each taking the parent area's name as the parentName
 * query parameter.
 */
package com.aldelin.cmm.lib.framework.widget.areapickerforserver.api;

import com.aldelin.cmm.lib.framework.pojo.entity.AddressBean;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AreaPickerApi {

    @POST("/mobile/areaMobileManage/getAllProvince.action")
    Observable<AddressBean> getAllProvince(@Query("parentName")String parentName);

    @POST("/mobile/areaMobileManage/getAllCity.action")
    Observable<AddressBean> getAllCity(@Query("parentName")String parentName);

    @POST("/mobile/areaMobileManage/getAllCounty.action")
    Observable<AddressBean> getAllCounty(@Query("parentName")String parentName);
}
