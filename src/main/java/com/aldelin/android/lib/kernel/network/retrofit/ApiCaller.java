/*
 * Builds Retrofit service proxies for an API interface, using the manager's default Retrofit when
 * the URI is null or empty and a URI-specific Retrofit otherwise.
 */
package com.aldelin.android.lib.kernel.network.retrofit;

import android.text.TextUtils;

import retrofit2.Retrofit;

public final class ApiCaller {

	private ApiCaller() {
	}

	public static <T> T getApi(String uri, Class<T> apiClass) {
		return getRetrofit(uri).create(apiClass);
	}

	public static <T> T getApi(Class<T> apiClass) {
		return getRetrofit(null).create(apiClass);
	}

	private static Retrofit getRetrofit(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return RetrofitServiceManager.INSTANCE.getRetrofit();
		}
		return RetrofitServiceManager.INSTANCE.getRetrofit(uri);
	}

}
