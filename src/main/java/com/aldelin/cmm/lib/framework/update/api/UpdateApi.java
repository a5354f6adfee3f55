/*
 * Declares the Retrofit endpoint that fetches version-update information as a single string body.
 */
package com.aldelin.cmm.lib.framework.update.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 更新接口
 */

public interface UpdateApi {

    @GET("mobile/issueNewMobileManage/getIssueAction.action")
    Observable<String> checkGradeVersion();
}
