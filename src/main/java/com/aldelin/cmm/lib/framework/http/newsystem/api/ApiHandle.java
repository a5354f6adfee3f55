/*
 * Base for API handles. Each constructor takes the manager singleton for its flag, or false when
 * none is given. It reads the service interface type from the subclass's generic argument and
 * stores a Retrofit proxy for that type in api. An optional activity is kept alongside, set by a
 * constructor or by setActivity.
 */
package com.aldelin.cmm.lib.framework.http.newsystem.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiHandle<T> {
    public T api;
    public AppCompatActivity appCompatActivity;

    /**
     * With no flag, the non-place manager and its Retrofit are used.
     */
    public ApiHandle() {
        NewSystemRetrofitServiceManager newSystemRetrofitServiceManager = NewSystemRetrofitServiceManager.getInstance(false);
        api = (T) newSystemRetrofitServiceManager.create(false,ApiHandle.getSuperClassGenricType(getClass(), 0));
    }
    public ApiHandle(boolean isPlace) {
        NewSystemRetrofitServiceManager newSystemRetrofitServiceManager = NewSystemRetrofitServiceManager.getInstance(isPlace);
        api = (T) newSystemRetrofitServiceManager.create(isPlace,ApiHandle.getSuperClassGenricType(getClass(), 0));
    }

    public ApiHandle(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        NewSystemRetrofitServiceManager newSystemRetrofitServiceManager = NewSystemRetrofitServiceManager.getInstance(false);
        api = (T) newSystemRetrofitServiceManager.create(false,ApiHandle.getSuperClassGenricType(getClass(), 0));
    }
    public ApiHandle(AppCompatActivity appCompatActivity, boolean isPlace) {
        this.appCompatActivity = appCompatActivity;
        NewSystemRetrofitServiceManager newSystemRetrofitServiceManager = NewSystemRetrofitServiceManager.getInstance(isPlace);
        api = (T) newSystemRetrofitServiceManager.create(isPlace,ApiHandle.getSuperClassGenricType(getClass(), 0));
    }


    public T getApi() {
        return api;
    }

    public void setApi(T api) {
        this.api = api;
    }

    /**
     * Reads type argument index from the direct superclass only. For class LoginHandle extends
     * ApiHandle<NewLoginApi>, params is [NewLoginApi.class], so index 0 returns NewLoginApi.class.
     * A subclass of LoginHandle, whose direct superclass is not parameterized, gets Object.class.
     * So does an index outside the array, or an argument that is a type variable or parameterized
     * type rather than a plain Class.
     */
    public static Class<Object> getSuperClassGenricType(Class clazz, int index) {
        //返回表示此 Class 所表示的实体（类、接口、基本类型）的父类的 Type
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        //返回表示此类型实际类型参数的 Type 对象的数组
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class) params[index];
    }
    public void setActivity(AppCompatActivity activity){
        this.appCompatActivity = activity;
    }
    public AppCompatActivity getActivity(){
        return appCompatActivity;
    }
}
