/*
 * Builds a service proxy for the interface named as the subclass's type argument, and keeps an
 * optional activity alongside it. Both constructors resolve that argument with
 * getSuperClassGenricType and store what RetrofitServiceManager's shared instance creates in api.
 */
package com.aldelin.cmm.app.firecontrol.api;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiHandle<T> {

    public T api;
    public AppCompatActivity appCompatActivity;

    public ApiHandle() {
        // getClass() is the runtime subclass even while this constructor runs, so the subclass's
        // declared type argument can be read here.
        api = RetrofitServiceManager.getInstance().create(getSuperClassGenricType(getClass(), 0));
    }

    public ApiHandle(AppCompatActivity activity) {
        this.appCompatActivity = activity;
        api = RetrofitServiceManager.getInstance().create(getSuperClassGenricType(getClass(), 0));
    }


    public T getApi() {
        return api;
    }

    public void setApi(T api) {
        this.api = api;
    }

    /**
     * For class H extends ApiHandle<FireApi>, index 0 yields FireApi.class. A further subclass of
     * H, a non-class argument such as List<X>, or an out-of-range index each yield Object.class
     * instead.
     */
    public static Class<Object> getSuperClassGenricType(final Class clz, final int index) {
        // 返回表示此 Class 所表示的实体（类、接口、基本类型或 void）的直接超类的 Type。
        Type genType = clz.getGenericSuperclass();

        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        // 返回表示此类型实际类型参数的 Type 对象的数组。
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

        if (index >= params.length || index < 0) {
            return Object.class;
        }
        if (!(params[index] instanceof Class)) {
            return Object.class;
        }
        return (Class<Object>) params[index];
    }

    public void setActivity(AppCompatActivity activity) {
        this.appCompatActivity = activity;
    }

    public AppCompatActivity getActivity() {
        return appCompatActivity;
    }
}
