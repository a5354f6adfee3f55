/*
 * Runs one post task chosen by the launching intent: the post is taken from ParamPostMemoryCache
 * by the uuid extra, then saved as a draft, sent, or marked for notification through
 * DALServiceHelper. Each path also removes a caller callback stored under the same uuid in
 * ParamDALCallbackMemoryCache and forwards the result to it after updating the view.
 * dispatchAction fills the shared post field, so it must run before dealTaskInBackground reads it.
 */
package com.aldelin.postcenter.view.task

import android.app.Activity
import android.content.Intent

import com.aldelin.postcenter.service.DALCallback
import com.aldelin.postcenter.service.DALServiceHelper
import com.aldelin.postcenter.service.ParamDALCallbackMemoryCache
import com.aldelin.postcenter.service.ParamPostMemoryCache
import com.aldelin.postcenter.view.base.BasePresenter
import com.aldelin.postcenter.vo.Post

/**
 * 用户的上一个操作已经生成投递任务，在此只进行任务状态标记并执行
 */
class PostTaskPresenter(
        private val dalServiceHelper: DALServiceHelper,
        private val intent: Intent
) : BasePresenter<PostTaskContract.View>(), PostTaskContract.Presenter {


    override fun dispatchAction() {
        // The extras are force-unwrapped, so an intent without extras throws here.
        val postUuid = intent.extras!!.getString(PostTaskActivity.KEY_POST_UUID)
        val action = intent.extras!!.getInt(PostTaskActivity.KEY_ACTION)
        // Without a uuid, post keeps its previous value and is passed on as it is.
        if (postUuid != null) {
            post = ParamPostMemoryCache.remove(postUuid)
        }
        // An action value matching no branch does nothing.
        when (action) {
            PostTaskActivity.ACTION_SAVE_POST2DRAFT -> {
                // The screen is closed right after the save starts, without waiting for its
                // result.
                savePost2Draft(post)
                //存草稿隐藏界面
                (mView as Activity).finish()
            }
            PostTaskActivity.ACTION_SEND_POST -> {
                sendPost(post, notification = false, onlyLoading = false)
            }
            PostTaskActivity.ACTION_SEND_POST_BACKGROUND -> {
                sendPost(post, notification = true, onlyLoading = false)
                //后台发送隐藏界面
                (mView as Activity).finish()
            }
            PostTaskActivity.ACTION_SEND_POST_ONLY_LOADING -> {
                sendPost(post, notification = false, onlyLoading = true)
            }
        }
    }

    /**
     * Shared between dispatchAction and dealTaskInBackground, and null until a cached post is
     * found.
     */
    var post: Post? = null

    private fun sendPost(post: Post?, notification: Boolean, onlyLoading: Boolean) {

        mView?.showLoading()

        // Background sends set the flag to 1 and skip showBackground; plain sends show it;
        // only-loading sends show just the loading state.
        if (notification) {
            //标记发送状态
            post?.notificationFlag = 1
        } else if (!onlyLoading) {
            mView?.showBackground()
        }

        val postUuid = intent.extras!!.getString(PostTaskActivity.KEY_POST_UUID)
        // The caller callback may be null, in which case only the view is told of the outcome.
        val callback: DALCallback? = ParamDALCallbackMemoryCache.remove(postUuid)

        dalServiceHelper.sendPost(post, object : DALCallback {
            override fun onSuccess(result: Post?) {
                super.onSuccess(result)

                // Only-loading sends close the screen instead of showing the outcome.
                if (onlyLoading) {
                    (mView as Activity).finish()
                } else {
                    mView?.showSendSuccess(result)
                }

                // The caller is notified after the view, on success and failure alike.
                callback?.onSuccess(result)
            }

            override fun onException(error: Post?, t: Throwable?) {
                super.onException(error, t)

                t?.printStackTrace()

                if (onlyLoading) {
                    (mView as Activity).finish()
                } else {
                    mView?.showSendFail(error, t)
                }

                callback?.onException(error, t)
            }
        })
    }

    private fun savePost2Draft(post: Post?) {

        mView?.showLoading()

        val postUuid = intent.extras!!.getString(PostTaskActivity.KEY_POST_UUID)
        val callback: DALCallback? = ParamDALCallbackMemoryCache.remove(postUuid)

        dalServiceHelper.savePostDraft(post, object : DALCallback {
            override fun onSuccess(result: Post?) {
                super.onSuccess(result)

                mView?.showSendSuccess(result)

                callback?.onSuccess(result)
            }

            override fun onException(error: Post?, t: Throwable?) {
                super.onException(error, t)

                t?.printStackTrace()

                mView?.showSendFail(error, t)

                callback?.onException(error, t)
            }
        })
    }

    /**
     * Marks the notification flag for the post set by dispatchAction, without any view updates,
     * and only forwards the outcome to the caller callback.
     */
    override fun dealTaskInBackground() {

        val postUuid = intent.extras!!.getString(PostTaskActivity.KEY_POST_UUID)
        val callback: DALCallback? = ParamDALCallbackMemoryCache.remove(postUuid)

        dalServiceHelper.markNotificationFlag(post, object : DALCallback {
            override fun onSuccess(result: Post?) {
                super.onSuccess(result)
                callback?.onSuccess(result)
            }

            override fun onException(error: Post?, t: Throwable?) {
                super.onException(error, t)
                callback?.onException(error, t)
            }
        })
    }
}
