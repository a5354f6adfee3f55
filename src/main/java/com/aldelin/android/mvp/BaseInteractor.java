/*
 * Injects API objects into subclass fields marked with the Api annotation as each interactor is
 * constructed, taking every instance from ApiCaller; it also offers direct lookups by class, or by
 * tag and class.
 */
package com.aldelin.android.mvp;

import android.util.Log;

import com.aldelin.android.lib.kernel.network.retrofit.ApiCaller;
import com.aldelin.android.lib.kernel.network.retrofit.support.Api;

import java.lang.reflect.Field;

public class BaseInteractor {
    public BaseInteractor() {
        initAnnotationApi();
    }

    protected void initAnnotationApi() {
        // getDeclaredFields returns only the concrete subclass's own fields, not inherited ones; a
        // failed injection is logged and leaves that field unset.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getAnnotation(Api.class) != null) {
                try {
                    Object object = ApiCaller.getApi(field.getType());
                    field.setAccessible(true);
                    field.set(this, object);
                } catch (Exception e) {
                    Log.e("BaseInteractor", "catch error when init Api", e);
                }
            }
        }
    }

    public <T> T getApi(Class<T> apiClass) {
        return ApiCaller.getApi(apiClass);
    }

    public <T> T getApi(String tag, Class<T> apiClass) {
        return ApiCaller.getApi(tag, apiClass);
    }
}
