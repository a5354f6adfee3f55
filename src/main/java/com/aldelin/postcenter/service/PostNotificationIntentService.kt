package com.aldelin.postcenter.service

import android.app.IntentService
import android.content.Intent
import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.util.LogUtils
import com.aldelin.postcenter.util.PostNotificationUtil
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PostNotificationIntentService : IntentService("PostNotificationIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        // Posts whose notification flag is 1 have not been notified yet
        val postList = DBHelper.getInstance().postModel.queryPostByNotificationFlag(1)
        // Entries are keyed by post id, so a repeated id yields one notification. The delay moves
        // emissions to RxJava's computation scheduler; this method blocks until they have finished.
        Observable.fromIterable(PostNotificationUtil.postList2NotificationMap(applicationContext, postList).entries)
            .delay(100, TimeUnit.MILLISECONDS)
            .doOnNext { DBHelper.getInstance().postModel.markNotificationSuccess(it.key) }
            .blockingSubscribe({
                // Each notification takes a fresh id from the shared counter, so it doesn't
                // replace earlier ones.
                PostNotificationUtil.notify(applicationContext, PostNotificationUtil.notificationId++, it.value)
            }, {
                LogUtils.e(it.message)
            })
    }
}
