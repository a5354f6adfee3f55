/*
 * Lets an app supply its own API client or Retrofit provider; both default to null.
 */
package com.aldelin.postcenter.config

/**
 * 应用方提供自定义的ApiClient
 */
interface IApiManager {
    fun apiClientProvider(): IApiClient? {
        return null
    }

    fun retrofitProvider(): IRetrofitProvider? {
        return null
    }
}
