/*
 * Declares the Retrofit endpoints for the work contact directory and the platform mail box.
 * Contact search comes as an RxJava Observable and as blocking Calls, while each mail call takes
 * its relative action path as an argument.
 */
package com.aldelin.cmm.app.im.api;

import com.aldelin.cmm.app.im.message.Model.PlatformMessage;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Each path parameter is marked encoded = true, so Retrofit inserts the caller's string unchanged,
 * slashes included; one method can therefore reach any relative action path, such as the inbox or
 * outbox list.
 */
public interface WorkContacterApi {
    /**
     * 获取系统通讯录列表
     */
    @GET("mobile/workContactMobileManage/searchWorkContactersForMobile.action")
    Observable<GridPage<WorkContacter>> getSystemContactList(@QueryMap Map<String, String> params);

    /**
     * 获取通讯录
     */
    @GET("mobile/workContactMobileManage/searchWorkContactersForMobile.action")
    Call<GridPage<WorkContacter>> getContactList(@QueryMap Map<String, String> params);

    /**
     * 获取邮箱列表
     */
    @GET("{mailType}")
    Observable<GridPage<PlatformMessage>> getMailList(@Path(value = "mailType", encoded = true) String mailType, @QueryMap Map<String, String> params);

    /**
     * 获取邮件详情
     */
    @POST("{mailDetailType}")
    Observable<String> getMailDetail(@Path(value = "mailDetailType", encoded = true) String mailDetailType, @QueryMap Map<String, String> params);

    /**
     * 删除邮件
     */
    @POST("{mailType}")
    Observable<String> deleteMail(@Path(value = "mailType", encoded = true) String mailType, @QueryMap Map<String, String> params);

    /**
     * Same action as getSystemContactList and getContactList, but the body arrives as a raw String
     * rather than a parsed GridPage, so the caller must parse it.
     */
    @GET("mobile/workContactMobileManage/searchWorkContactersForMobile.action")
    Call<String> searchWorkContactersForMobile(@QueryMap Map<String, String> params);

    /**
     * 提交回复
     */
    @POST("{actionurl}")
    Observable<String> submitReply(@Path(value = "actionurl", encoded = true) String actionurl, @QueryMap Map<String, String> params);
}
