/*
 * Retrofit interface for dictionary endpoints: the domain-name lookup is offered both as an Rx
 * Observable and as a blocking Call, next to a mobile-dictionary query and two file downloads.
 */
package com.aldelin.cmm.lib.framework.property.api;

import com.aldelin.cmm.lib.framework.entity.MobileDictionary;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 说明：数据字典的Api接口
 */
public interface DataDictionaryApi {
    /**
     * The map entries go out as query parameters on a POST, and the body comes back as a raw
     * String.
     */
    @POST("mobile/propertyDictMobileManage/findPropertyDictByDomainNames.action")
    Observable<String> getProperties(@QueryMap HashMap<String,String> map);

    @POST("mobile/propertyDictMobileManage/findPropertyDictByDomainNames.action")
    Call<String> getPropertiesBySyn(@QueryMap HashMap<String,String> map);

    @POST("mobile/mobileDictionaryManage/findMobileDictionary.action")
    Call<MobileDictionary> findMobileDictionary(
            @Query("mobileDictionary.type") String type,
            @Query("mobileDictionary.renewDate") String renewDate,
            @Query("isbackZip") String isBackZip);

    /**
     * The leading slash makes this path resolve from the host root, not from the base URL's path.
     */
    @GET("/resource/example.zip")
    Call<ResponseBody> downloadFileWithFixedUrl();

    @POST
    Observable<ResponseBody> downloadFileByUrl(@Url String url);
}
