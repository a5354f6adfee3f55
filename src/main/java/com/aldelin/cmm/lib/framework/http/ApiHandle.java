package com.aldelin.cmm.lib.framework.http;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.util.ClassUtil;

/**
 * Base of the old system's API handles: T, the Retrofit service of the subclass's type argument,
 * made by RetrofitServiceManager, and the activity whose dialog the calls show.
 */
public abstract class ApiHandle<T> {
    public T api;
    public AppCompatActivity appCompatActivity;

    public ApiHandle() {
        this(false);
    }

    /** isPlace: the place (city) system's instance rather than the province's. */
    public ApiHandle(boolean isPlace) {
        api = RetrofitServiceManager.getInstance(isPlace).create(ClassUtil.<T>getSuperClassGenricType(getClass(), 0));
    }

    public ApiHandle(AppCompatActivity activity, boolean isPlace) {
        this(isPlace);
        this.appCompatActivity = activity;
    }

    public ApiHandle(AppCompatActivity activity) {
        this();
        this.appCompatActivity = activity;
    }

    public T getApi() {
        return api;
    }

    public void setApi(T api) {
        this.api = api;
    }

    public void setActivity(AppCompatActivity activity) {
        this.appCompatActivity = activity;
    }

    public AppCompatActivity getActivity() {
        return appCompatActivity;
    }
}
