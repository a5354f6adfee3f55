/*
 * Declares a Retrofit GET call that takes its full URL on each call and streams the response body.
 */
package com.aldelin.cmm.app.main.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadService {
    @GET
    @Streaming
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
