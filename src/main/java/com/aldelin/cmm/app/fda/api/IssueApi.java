/*
 * Retrofit interface whose nine GET calls each take a full request address through @Url and send
 * every map entry as a query parameter, returning the response as an RxJava Observable<String> for
 * the caller to parse. IssueApiHandle builds the addresses and subscribes, and nothing is sent
 * until a subscription happens.
 */
package com.aldelin.cmm.app.fda.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IssueApi {
    /**
     * 获取热点列表
     */
    @GET
    Observable<String> getLntelligenceList(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取详细信息
     */
    @GET
    Observable<String> getGetDetail(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取分类字典
     */
    @GET
    Observable<String> getGetDictionary(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 上报确认热点情况
     */
    @GET
    Observable<String> reportValidation(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取组织机构
     */
    @GET
    Observable<String> getOrgs(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 获取组织机构下人员
     */
    @GET
    Observable<String> getUsers(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 上报热点处置情况
     */
    @GET
    Observable<String> reportIssue(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 移除热点
     */
    @GET
    Observable<String> delIntelligence(@Url String url, @QueryMap Map<String, String> params);

    /**
     * 退出登录
     */
    @GET
    Observable<String> logout(@Url String url, @QueryMap Map<String, String> params);
}
