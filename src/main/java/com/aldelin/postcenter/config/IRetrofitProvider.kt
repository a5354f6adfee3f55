/*
 * Contract pairing a Retrofit instance with the string id under which it is known.
 */
package com.aldelin.postcenter.config

import retrofit2.Retrofit

/**
 * 应用方提供自定义的retrofit
 * retrofitId()来指定自己的retrofit的id
 */
interface IRetrofitProvider {
    fun provideRetrofit(): Retrofit

    /**
     * 返回对应retorfit的ID
     * 服务名称
     */
    fun retrofitId(): String
}
