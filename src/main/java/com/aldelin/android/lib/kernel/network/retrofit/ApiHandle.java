/*
 * Holds a Retrofit service for the interface that ClassUtil resolves from the runtime subclass,
 * created once in each constructor, plus an optional activity reference exposed through plain
 * getters and setters.
 */
package com.aldelin.android.lib.kernel.network.retrofit;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.util.ClassUtil;

/**
 * <pre>
 *
 * abstract class AuthApiHandle extends ApiHandle<AuthApi> {
 *     	public Observable<AuthModel> auth(String userName, String pwd) {
 *        return getApi().auth(userName, pwd);
 *    }
 * }
 *
 * </pre>
 */
@Deprecated
public abstract class ApiHandle<T> {

	public T api;
	public AppCompatActivity appCompatActivity;

	public ApiHandle() {
		// Index 0 picks the first type argument, so the subclass must name the service interface
		// as ApiHandle's type argument, as the example above does.
		api = RetrofitServiceManager.INSTANCE.create(ClassUtil.getSuperClassGenricType(getClass(), 0));
	}

	public ApiHandle(AppCompatActivity appCompatActivity) {
		this.appCompatActivity = appCompatActivity;
		api = RetrofitServiceManager.INSTANCE.create(ClassUtil.getSuperClassGenricType(getClass(), 0));
	}

	public T getApi() {
		return this.api;
	}

	public void setApi(T api) {
		this.api = api;
	}

	public void setActivity(AppCompatActivity appCompatActivity) {
		this.appCompatActivity = appCompatActivity;
	}

	public AppCompatActivity getActivity() {
		return this.appCompatActivity;
	}
}
