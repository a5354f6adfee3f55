/*
 * Lazily creates and caches a Retrofit service for the type argument given to BaseCaller, on a
 * Retrofit for baseUrl when one is set, else on the manager's default.
 */
package com.aldelin.android.lib.kernel.network.retrofit;

import com.aldelin.android.lib.kernel.util.ClassUtil;

/**
 * <pre>
 *
 * class AuthApiCaller extends BaseCaller<AuthApi> {
 *   public Observable<AuthModel> auth(String userName, String pwd) {
 *	    return getApi().auth(userName, pwd);
 *	 }
 * }
 *
 * </pre>
 */
public class BaseCaller<T> {

	private String baseUrl;
	private T api;

	public BaseCaller() {
	}

	public BaseCaller(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return this.baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public T getApi() {
		// The service is built only on the first call, so setting baseUrl after that does not
		// rebuild the cached api.
		if (this.api == null) {
			if (this.baseUrl != null) {
				this.api = RetrofitServiceManager.INSTANCE.getRetrofit(this.baseUrl).create(
						ClassUtil.getSuperClassGenricType(getTargetClass(getClass()), 0));
			} else {
				this.api = RetrofitServiceManager.INSTANCE.getRetrofit()
						.create(ClassUtil.getSuperClassGenricType(getTargetClass(getClass()), 0));
			}
		}
		return this.api;
	}

	/**
	 * 获取需要的泛型所在的Class
	 */
	private Class getTargetClass(Class clazz) {
		// Climbs to the class that extends BaseCaller directly, where the type argument is
		// declared; e.g. C extends B extends BaseCaller<X> returns B.
		if (clazz.getSuperclass() == BaseCaller.class) {
			return clazz;
		} else
			return getTargetClass(clazz.getSuperclass());
	}
}
