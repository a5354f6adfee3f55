/*
 * Runs DALServiceModel.autoCleanData on the IntentService worker thread each time the service is
 * started. It then sets a 15-minute RxJava timer whose success starts AutoSendIntentService with
 * the context from ContextHolder. Each start therefore schedules one later send run. Errors from
 * the timer are ignored.
 */
package com.aldelin.postcenter.service

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.aldelin.postcenter.util.ContextHolder
import com.aldelin.postcenter.util.LogUtils

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class AutoCleanIntentService : IntentService("PostNotificationIntentService") {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            LogUtils.d("AutoCleanIntentService,start")
            // With a null context only the log line is written and no service starts.
            context?.startService(Intent(context, AutoCleanIntentService::class.java))

        }
    }

    override fun onHandleIntent(intent: Intent?) {
        DALServiceModel.autoCleanData()
        Single.timer(15, TimeUnit.MINUTES).subscribe(object : SingleObserver<Long> {
            override fun onSuccess(t: Long) {
                AutoSendIntentService.start(ContextHolder.getContext())
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }
        })
    }
}
