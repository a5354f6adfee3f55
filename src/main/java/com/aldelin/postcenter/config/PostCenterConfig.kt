/*
 * Gathers the post center's settings from the application, a base URL and two optional callbacks,
 * and fills the rest with defaults: a data manager, a timeout retry function, an API manager and a
 * resend provider. Every field is a var, so any default can be replaced after construction.
 */
package com.aldelin.postcenter.config

import android.app.Application

import com.aldelin.postcenter.util.UriUtil

import io.reactivex.Observable
import io.reactivex.functions.Function

class PostCenterConfig(application: Application,
                       baseUrl: String,
                       verifyResponse: IVerifyResponse?,
                       targetIntent: ITargetIntent?) {
    var application: Application
    var baseUrl: String
    var dataManager: IDataManager
    var verifyResponse: IVerifyResponse?
    var retryWhenFunc: Function<Observable<out Throwable>, Observable<*>>
    var targetIntent: ITargetIntent?
    var apiManager: IApiManager
    var needSendDataProvider: DefaultNeedSendDataProviderImpl = DefaultNeedSendDataProviderImpl()

    init {
        this.application = application
        // The base URL is normalised first because the API manager below is built from the
        // normalised value, so this order must stay.
        this.baseUrl = UriUtil.formatUrl(baseUrl)
        dataManager = DefaultDataManagerImpl(application.applicationContext)
        this.verifyResponse = verifyResponse
        // NetTimeoutRetryWithDelay is given 3 and 1 * 1000 = 1000.
        retryWhenFunc = NetTimeoutRetryWithDelay(3, 1 * 1000)
        this.targetIntent = targetIntent
        apiManager = DefaultAPiManagerImpl(application.applicationContext, this.baseUrl)
    }
}
