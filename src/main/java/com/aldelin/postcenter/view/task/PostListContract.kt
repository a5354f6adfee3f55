/*
 * Pairs the post list screen with its presenter: the presenter loads posts and a send summary, and
 * the view displays both.
 */
package com.aldelin.postcenter.view.task

import android.os.Bundle
import com.aldelin.postcenter.view.base.IView
import com.aldelin.postcenter.vo.Post

interface PostListContract {
    interface Presenter {
        fun queryData(arguments: Bundle?)
        fun queryPostDataCount()
    }

    interface View : IView {
        fun refreshPostList(postList: ArrayList<Post>?)
        fun showPostDataCount(postDataCount: String?)
    }
}
