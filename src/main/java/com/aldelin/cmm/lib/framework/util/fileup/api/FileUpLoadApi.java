/*
 * A Retrofit interface that POSTs a prebuilt body to a URL given per call and emits the response
 * as a String.
 */
package com.aldelin.cmm.lib.framework.util.fileup.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FileUpLoadApi {

    @POST
    Observable<String> uploadFiles(@Url String url, @Body RequestBody multipartBody);

}
