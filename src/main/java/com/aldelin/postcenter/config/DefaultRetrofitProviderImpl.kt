/*
 * Supplies the post center's Retrofit by asking RetrofitServiceManager for the one keyed on the
 * base URL, and names it with a fixed id. The context is stored but not used here.
 */
package com.aldelin.postcenter.config

import android.content.Context

import com.aldelin.android.lib.kernel.network.retrofit.RetrofitServiceManager

import retrofit2.Retrofit

class DefaultRetrofitProviderImpl(var context: Context, var baseUrl: String) : IRetrofitProvider {
    override fun provideRetrofit(): Retrofit {
        return RetrofitServiceManager.getRetrofit(baseUrl)
    }

    override fun retrofitId(): String {
        return  POST_CENTER_DEFAULT_RETROFIT_ID
    }

    companion object {
        const val POST_CENTER_DEFAULT_RETROFIT_ID = "POST_CENTER_DEFAULT_RETROFIT"
    }
}
