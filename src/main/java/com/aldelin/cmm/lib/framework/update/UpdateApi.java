/*
 * Retrofit declarations for the two update queries: each sends the map entries as GET query
 * parameters to a full URL built by the caller and returns an RxJava Observable.
 */
package com.aldelin.cmm.lib.framework.update;

import com.aldelin.cmm.lib.framework.entity.AppVersionManage;
import com.aldelin.cmm.lib.framework.entity.PluginVersionManage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UpdateApi {
    @GET
    Observable<AppVersionManage> findAppVersionByAppName(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<PluginVersionManage>> findPluginVersionManageByParams(@Url String url, @QueryMap Map<String, String> params);
}
