/*
 * Builds a second shared Retrofit client for image uploads, set up like RetrofitFactory except for
 * 30-second connect and read timeouts. Its base URL is also fixed from the stored server address
 * at first use.
 */
package com.aldelin.cmm.app.pptp.provider.bll.tools;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 图片上传工厂
 */
public class RetrofitPicFactory {


    private static RetrofitPicFactory retrofitFactory;

    private Retrofit retrofit;

    private RetrofitPicFactory() {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("http://" + ImpptpPreference.getInstance().getServer())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
    }

    public static RetrofitPicFactory getInstance() {
        if (retrofitFactory == null) {
            synchronized (RetrofitPicFactory.class) {
                if (retrofitFactory == null) {
                    retrofitFactory = new RetrofitPicFactory();
                }
            }
        }
        return retrofitFactory;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
