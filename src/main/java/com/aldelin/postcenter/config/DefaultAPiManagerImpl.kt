package com.aldelin.postcenter.config

import android.content.Context

/**
 * Sends posts through the default Retrofit for baseUrl (no custom client).
 */
class DefaultAPiManagerImpl(var context: Context, var baseUrl: String) : IApiManager {

    private val retrofitProvider = DefaultRetrofitProviderImpl(context, baseUrl)

    override fun retrofitProvider(): IRetrofitProvider? {
        return retrofitProvider
    }
}
