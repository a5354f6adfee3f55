/*
 * Contract for the failed-post list. The presenter starts a load from a Bundle, and the view
 * receives the posts, or null when the load fails.
 */
package com.aldelin.postcenter.view.task

import android.os.Bundle
import com.aldelin.postcenter.view.base.IView
import com.aldelin.postcenter.vo.Post

interface AlarmPostListContract {
    interface Presenter {
        /**
         * 查询所有当月失败的预警帖
         */
        fun queryAllFail(arguments: Bundle?)
    }

    interface View : IView {
        fun refreshPostList(postList: ArrayList<Post>?)
    }
}
