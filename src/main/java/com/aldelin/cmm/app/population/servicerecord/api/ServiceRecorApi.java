/*
 * Declares the Retrofit endpoints for listing, adding, editing, deleting and viewing service
 * records. Every call is a POST whose parameters go into the query string through QueryMap, and
 * each returns an RxJava Observable. The list call yields a GridPage of ServiceRecord, the view
 * call yields a ServiceRecordVo, and the add, edit and delete calls yield the response body as a
 * String.
 */
package com.aldelin.cmm.app.population.servicerecord.api;

import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecord;
import com.aldelin.cmm.app.population.servicerecord.bean.ServiceRecordVo;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 源文件描述：
 * 服务记录
 */
public interface ServiceRecorApi {

    /**
     * Although the method is POST, QueryMap puts each map entry into the URL query rather than the
     * request body.
     */
    @POST("/mobile/serviceRecordMobileManage/findServiceRecordsForObject.action")
    Observable<GridPage<ServiceRecord>> getServiceRecordList(@QueryMap Map<String, String> params);

    @POST("/mobile/serviceRecordMobileManage/addServiceRecordForObject.action")
    Observable<String> addServiceRecord(@QueryMap Map<String, String> params);

    @POST("/mobile/serviceRecordMobileManage/editServiceRecordForObject.action")
    Observable<String> updateServiceRecord(@QueryMap Map<String, String> params);

    @POST("/mobile/serviceRecordMobileManage/deleteServiceRecordsForObject.action")
    Observable<String> deleteServiceRecord(@QueryMap Map<String, String> params);

    @POST("/mobile/serviceRecordMobileManage/viewSeriviceRecordForObject.action")
    Observable<ServiceRecordVo> viewServiceRecord(@QueryMap Map<String, String> params);
}
