package com.aldelin.cmm.module.home.logic.network

import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.ext.mmkvString
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit for the home shell: the server is BASE_URL as WelcomeActivity stores it (else the
 * setting apiHost_new_system_release), and each call carries the signed-in token in "Authorization".
 */
object HomeServiceCreator {

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = mmkvString("token")
                val request = if (token.isEmpty()) chain.request() else chain.request().newBuilder()
                    .header("Authorization", "${mmkvString("tokenType").ifEmpty { "bearer" }} $token")
                    .build()
                chain.proceed(request)
            }
            .build()
    }

    fun <T> create(serviceClass: Class<T>): T {
        val base = mmkvString("BASE_URL").ifEmpty { Tools.getXMLString(AppGlobal.context, "apiHost_new_system_release") }
        return Retrofit.Builder()
            .baseUrl(if (base.endsWith("/")) base else "$base/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }
}
