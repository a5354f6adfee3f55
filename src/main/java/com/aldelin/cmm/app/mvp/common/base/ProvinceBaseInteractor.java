/*
 * Base interactor that, when constructed, fills every @Api-annotated field declared on the runtime
 * class. Each field gets a service built by ApiCaller against SCBuildConfig.API_HOST_ZONGZHI, with
 * the field's type as the service type. The two getApi overrides hand straight to ApiCaller, one
 * without a base URL and one with a given URL.
 */
package com.aldelin.cmm.app.mvp.common.base;

import android.util.Log;

import com.aldelin.android.lib.kernel.network.retrofit.ApiCaller;
import com.aldelin.android.lib.kernel.network.retrofit.support.Api;
import com.aldelin.android.mvp.BaseInteractor;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;

import java.lang.reflect.Field;

public class ProvinceBaseInteractor extends BaseInteractor {

  public ProvinceBaseInteractor() {
    // This runs inside the superclass constructor, so an initializer on a subclass field runs
    // afterwards and replaces the injected value.
    initAnnotationApi();
  }

  /**
   * 初始化通过@Api注解标注的域名
   */
  @Override protected void initAnnotationApi() {
    Class clazz = getClass();
    // getDeclaredFields lists only fields declared on the concrete class, so @Api fields inherited
    // from an intermediate superclass are not filled.
    for (Field field : clazz.getDeclaredFields()) {
      Api api = field.getAnnotation(Api.class);
      if (api != null) {
        try {
          // setAccessible allows private fields to be set, and a failure on one field is logged
          // while the loop goes on with the rest.
          field.setAccessible(true);
          field.set(this, ApiCaller.getApi(SCBuildConfig.API_HOST_ZONGZHI, field.getType()));
        } catch (Exception e) {
          Log.e("BaseInteractor", "catch error when init Api", e);
        }
      }
    }
  }

  @Override public <T> T getApi(Class<T> clazz) {
    return ApiCaller.getApi(clazz);
  }

  @Override public <T> T getApi(String baseUrl, Class<T> clazz) {
    return ApiCaller.getApi(baseUrl, clazz);
  }
}
