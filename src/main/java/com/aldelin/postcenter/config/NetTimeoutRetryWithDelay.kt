package com.aldelin.postcenter.config

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * retryWhen: a network failure (IOException, timeouts included) is tried again after
 * retryDelayMillis, up to maxRetries times; any other error ends the stream.
 */
class NetTimeoutRetryWithDelay(private val maxRetries: Int, private val retryDelayMillis: Int) :
        Function<Observable<out Throwable>, Observable<*>> {

    private var retryCount = 0

    override fun apply(attempts: Observable<out Throwable>): Observable<*> {
        return attempts.flatMap { throwable: Throwable ->
            if (throwable is IOException && ++retryCount <= maxRetries) {
                Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }
}
