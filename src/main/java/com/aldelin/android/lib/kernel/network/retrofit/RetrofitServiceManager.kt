/*
 * Builds Retrofit instances that share OkGo's OkHttp client, an RxJava2 call adapter and a custom
 * Gson converter. The default instance is built lazily from the network module's API base URL the
 * first time retrofit or create() is used. Other base URLs are built on demand and cached under
 * their exact URL string.
 */
package com.aldelin.android.lib.kernel.network.retrofit

import com.lzy.okgo.OkGo
import com.aldelin.android.lib.kernel.network.retrofit.convert.ApiGsonConverterFactory
import com.aldelin.android.lib.network.TQNetwork
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitServiceManager {
    private val retrofitMap = HashMap<String, Retrofit>()

    val retrofit: Retrofit by lazy{
        val baseUrl = TQNetwork.getApiBaseUrl()
        newRetrofit(baseUrl)
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun getRetrofit(baseUrl: String): Retrofit {
        // The lookup uses the exact string, so two URLs that differ only by a trailing slash get
        // separate instances, and the lazy default never enters this map.
        return retrofitMap[baseUrl] ?: newRetrofit(baseUrl).also { retrofitMap[baseUrl] = it }
    }

    private fun newRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ApiGsonConverterFactory.create())
            .client(OkGo.getInstance().okHttpClient)
            .build()
    }
}
