/*
 * Runs DALServiceModel.autoSendData on the IntentService worker thread. It then sets a 15-minute
 * RxJava timer that starts this same service again, so once started it repeats about every 15
 * minutes plus the run time. Each repeat uses the context ContextHolder returns at that moment.
 * Errors from the timer are ignored.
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

class AutoSendIntentService : IntentService("PostNotificationIntentService") {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            LogUtils.d("AutoSendIntentService,start")
            context?.startService(Intent(context, AutoSendIntentService::class.java))
        }
    }


    override fun onHandleIntent(intent: Intent?) {
        DALServiceModel.autoSendData()
        Single.timer(15, TimeUnit.MINUTES).subscribe(object : SingleObserver<Long> {
            override fun onSuccess(t: Long) {
                start(ContextHolder.getContext())
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {

            }
        })
    }
}
