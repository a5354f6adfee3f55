package com.dortania.app.kotlin.framework.http

import com.dortania.app.kotlin.framework.utils.AppGlobal
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 服务。地址取自应用的新系统服务地址设置（字符串 apiHost_new_system_release），
 * 可在运行时改写 baseUrl。
 */
object ServiceCreator {

    private const val HOST_SETTING = "apiHost_new_system_release"

    var baseUrl: String? = null
        get() {
            if (field == null) {
                val context = AppGlobal.context
                val id = context.resources.getIdentifier(HOST_SETTING, "string", context.packageName)
                field = context.getString(id)
            }
            return field
        }

    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun <T> create(serviceClass: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl!!.let { if (it.endsWith("/")) it else "$it/" })
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(serviceClass)

    inline fun <reified T> create(): T = create(T::class.java)
}
