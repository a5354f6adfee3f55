/*
 * Pairs the post-task screen with its presenter: the presenter dispatches the task or moves it to
 * the background, and the view shows progress and the outcome.
 */
package com.aldelin.postcenter.view.task

import com.aldelin.postcenter.view.base.IView
import com.aldelin.postcenter.vo.Post

interface PostTaskContract {
    interface Presenter {
        fun dispatchAction()
        fun dealTaskInBackground()
    }

    interface View : IView {
        fun showLoading()
        fun showBackground()
        fun showSendSuccess(post: Post?)
        fun showSendFail(post: Post?, throwable: Throwable?)
    }
}
