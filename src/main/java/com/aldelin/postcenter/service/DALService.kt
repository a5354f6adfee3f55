/*
 * Bound service that receives Messenger messages, each carrying a DALServiceDataParcel. It turns
 * them into DALServiceModel saves, sends or deletes, subscribed on the RxJava io scheduler. Every
 * outcome is reported by replyClient as a TYPE_REPLY_SUCCESS or TYPE_REPLY_ERROR message. The
 * reply carries the request's post list and callback. The reply target is the replyTo of the
 * latest incoming message, shared across all requests.
 */
package com.aldelin.postcenter.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log

import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.util.PostNotificationUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class DALService : Service() {
    companion object {
        private const val TAG = "DALService"
        /**
         * Codes 1, 4, 5 and 6 are handled as requests; 2 and 3 are only sent back as replies.
         */
        const val TYPE_SEND_POST = 1
        const val TYPE_REPLY_SUCCESS = 2
        const val TYPE_REPLY_ERROR = 3
        const val TYPE_SAVE_POST2DRAFT = 4
        const val TYPE_DELETE_POST = 6
        const val TYPE_MARK_NOTIFICATION_FLAG = 5
    }

    private lateinit var messenger: Messenger
    /**
     * Overwritten on every incoming message. A reply uses the value current when its async work
     * finishes, which may belong to a later request.
     */
    private var replyMessenger: Messenger? = null
    override fun onCreate() {
        super.onCreate()
        // Handler() without a Looper binds to the thread running onCreate, the main thread for a
        // Service. Dispatch runs there, and the real work is pushed to io.
        messenger = Messenger(object : Handler() {
            override fun dispatchMessage(msg: Message) {
                if (msg == null) {
                    super.dispatchMessage(msg)
                } else {
                    Log.d(TAG, msg.toString())
                    replyMessenger = msg.replyTo
                    // The cast runs before the what code is checked, so an obj of another type
                    // throws here for any code.
                    val parcel = msg.obj as DALServiceDataParcel
                    when (msg.what) {
                        TYPE_SEND_POST -> {
                            saveAndSendPost(parcel)
                        }
                        TYPE_SAVE_POST2DRAFT -> {
                            savePost2Draft(parcel)
                        }
                        TYPE_MARK_NOTIFICATION_FLAG -> {
                            markNotificationFlag(parcel)
                        }
                        TYPE_DELETE_POST -> {
                            deletePost(parcel)
                        }
                        else -> {
                            // Unrecognised codes take the default Handler path.
                            super.dispatchMessage(msg)
                        }
                    }
                }
            }
        })

    }

    private fun markNotificationFlag(dalServiceDataParcel: DALServiceDataParcel?) {
        // Only the first post in the list gets flag 1 before the parcel is saved.
        dalServiceDataParcel?.postList?.get(0)?.let { it.notificationFlag = 1 }

        DALServiceModel.savePost(dalServiceDataParcel!!).subscribeOn(Schedulers.io()).subscribe({
            replyClient(dalServiceDataParcel!!, null)
        }, {
            replyClient(dalServiceDataParcel!!, it)
        })
    }

    private fun savePost2Draft(dalServiceDataParcel: DALServiceDataParcel) {

        val postList = dalServiceDataParcel.postList

        // Status 1 is set on the first post before the parcel is saved.
        postList?.get(0)?.let { post -> post.status = 1 }


        DALServiceModel.savePost(dalServiceDataParcel).subscribeOn(Schedulers.io()).subscribe({
            replyClient(dalServiceDataParcel, null)
        }, {
            replyClient(dalServiceDataParcel, it)
        })
    }

    private fun saveAndSendPost(dalServiceDataParcel: DALServiceDataParcel) {
        // Only the first post is sent. A null list or null first element gets an error reply, and
        // the model is not called.
        val post = dalServiceDataParcel.postList?.get(0)
        if (post == null) {
            replyClient(dalServiceDataParcel, NullPointerException("post is null"))
            return
        }
        var observable: Observable<String> = DALServiceModel.saveAndSendPost(post)
        // When PostCenter supplies a retryWhen function, failures are resubscribed through it
        // before they reach the error handler.
        PostCenter.getInstance().retryWhenFunc?.let {
            observable = observable.retryWhen(it)
        }
        observable.subscribeOn(Schedulers.io()).subscribe({
            replyClient(dalServiceDataParcel, null)
            // The notification service starts after the reply, on both success and error.
            PostNotificationUtil.startPostNotificationIntentService(applicationContext)
        }, {
            replyClient(dalServiceDataParcel, it)
            PostNotificationUtil.startPostNotificationIntentService(applicationContext)
        })
    }

    private fun deletePost(dalServiceDataParcel: DALServiceDataParcel) {
        DALServiceModel.deletePost(dalServiceDataParcel.postList).subscribeOn(Schedulers.io()).subscribe({
            replyClient(dalServiceDataParcel, null)
        }, {
            replyClient(dalServiceDataParcel, it)
        })
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand")
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder {
        Log.d(TAG, "onBind")
        // Clients send requests through this binder. messenger is set in onCreate, which runs
        // before onBind.
        return messenger.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "onUnbind")
        return super.onUnbind(intent)
    }


    private fun send2Messenger(type: Int) {
        val msg = Message.obtain()
        msg.what = type
        msg.obj = DALServiceDataParcel(null, null, null)
        messenger.send(msg)
    }

    /**
     * Builds a reply with the request's post list and callback, adding the throwable only for
     * errors. If building the success parcel throws, the caught exception is sent as an error
     * instead. Before any request arrives, replyMessenger is null and nothing is sent.
     */
    private fun replyClient(dalServiceDataParcel: DALServiceDataParcel, throwable: Throwable?) {
        val postList = dalServiceDataParcel.postList
        val m = Message.obtain()
        if (throwable == null) {
            try {
                m.what = TYPE_REPLY_SUCCESS
                m.obj = DALServiceDataParcel(postList, dalServiceDataParcel.callback)
            } catch (e: Exception) {
                e.printStackTrace()
                m.what = TYPE_REPLY_ERROR
                m.obj = DALServiceDataParcel(postList, dalServiceDataParcel.callback, e)
            }
        } else {
            m.what = TYPE_REPLY_ERROR
            m.obj = DALServiceDataParcel(postList, dalServiceDataParcel.callback, throwable)
        }
        replyMessenger?.send(m)
    }
}
