/*
 * Retrofit upload endpoint: POSTs a request body to a full URL and emits the response as a String.
 */
package com.aldelin.postcenter.api;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PostCenterService {

  @POST
  @Headers("Connection:close")
  Observable<String> uploadPost(@Url String url, @Body RequestBody file);
}
