/*
 * Builds a Retrofit implementation of the service interface named as the subclass's type argument
 * and keeps it in api. It also holds an optional weak reference to an Activity and a lazily
 * created CompositeDisposable, which groups RxJava subscriptions so cancel can stop them together.
 * Every constructor routes through init, so api is ready as soon as the subclass is constructed.
 */
package com.aldelin.appcloud.lib.common.http;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 作用：生成API代理<br>
 * 方式：通过Retrofit创建子类声明的泛型接口的实现<br>
 * <T> 代理的接口类<br>
 */
public abstract class ApiHandle<T> {
	public T api;
	private Retrofit mRetrofit;
	/**
	 * Weak, so holding this handle does not keep a finished Activity in memory; getActivity
	 * returns null once it is collected or if none was given.
	 */
	private WeakReference<Activity> holdActivity;

	public ApiHandle() {
		init(null, null);
	}

	public ApiHandle(Activity host) {
		init(null, host);
	}

	/**
	 * @param customerConvert 自定义业务使用的Converter
	 */
	public ApiHandle(Converter.Factory customerConvert) {
		init(customerConvert, null);
	}

	public ApiHandle(Converter.Factory customerConvert, Activity host) {
		init(customerConvert, host);
	}

	public void init(Converter.Factory customerConvert, Activity host) {
		mRetrofit = HttpClientManager.getIns().getDefaultRetrofit(customerConvert);
		// The type comes from the runtime class: for class UserApi extends ApiHandle<UserService>,
		// getClass() is UserApi and the created proxy implements UserService.
		api = mRetrofit.create(getSuperClassGenricType(getClass(), 0));
		if (null != host) {
			holdActivity = new WeakReference<>(host);
		}
	}

	public static void setDefaultBaseUrl(Converter.Factory converter) {
	}

	public T getApi() {
		return api;
	}

	public void setApi(T api) {
		this.api = api;
	}

	/**
	 * 通过反射,获得定义Class时声明的父类的泛型参数的类型 如public EmployeeDao extends
	 * BaseDao<Employee，String>
	 * 
	 * @param clazz
	 *            The class to introspect
	 * @param index
	 *            the Index of the generic ddeclaration,start from 0.
	 * @return the index generic declaration, or Object.class if cannot be
	 *         determined
	 */
	@SuppressWarnings("unchecked")
	public static Class<Object> getSuperClassGenricType(Class clazz, int index) {
		// Only the direct superclass is examined, so a class two levels below ApiHandle sees its
		// own parent's declaration. A non-class argument, such as a type variable, falls through
		// to Object.class.
		Type genType = clazz.getGenericSuperclass();
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		if (index >= params.length || index < 0) {
			return Object.class;
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}

	public void setActivity(Activity activity) {
		holdActivity = new WeakReference<>(activity);
	}

	public Activity getActivity() {
		return holdActivity == null ? null : holdActivity.get();
	}

	private CompositeDisposable compositeDisposable;

	/**
	 * 添加 Disposable，用来管理请求 当断开网络请求时，可以同时断开所有的请求 compositeDisposable 可以同时管理多个请求
	 */
	public void addDisposable(Disposable disposable) {
		if (disposable == null) {
			return;
		}
		if (compositeDisposable == null) {
			// Created on first use; a null disposable is ignored before this point.
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);
	}

	/**
	 * 取消当前的网络请求
	 */
	public void cancel() {
		if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
			// A disposed CompositeDisposable disposes anything added later right away, so requests
			// added after cancel are stopped immediately.
			compositeDisposable.dispose();
		}
	}

}
