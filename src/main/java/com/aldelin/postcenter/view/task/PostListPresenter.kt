/*
 * Loads posts and send statistics from the database for the post list view. Each query runs on the
 * IO scheduler and delivers on the main thread. Results reach the view only while mView is set,
 * and errors are only printed.
 */
package com.aldelin.postcenter.view.task

import android.os.Bundle
import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.view.base.BasePresenter
import com.aldelin.postcenter.view.manage.PostListFragment
import com.aldelin.postcenter.vo.Post
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PostListPresenter : BasePresenter<PostListContract.View>(), PostListContract.Presenter {

    override fun queryData(arguments: Bundle?) {
        // Null arguments load nothing. A status of -1 selects every post; if the key is absent,
        // the lookup yields null, so the else branch runs and getInt returns 0.
        if (arguments != null) {
            if (arguments[PostListFragment.KEY_POST_STATUS] == -1) {
                queryAllShowInPostListPost()
            } else {
                queryShowInPostListPostByStatus(arguments.getInt(PostListFragment.KEY_POST_STATUS))
            }
        }
    }

    private fun queryAllShowInPostListPost() {
        // Both list queries pass the same fixed post-center key and the current user id. The
        // result is cast to ArrayList because refreshPostList takes that type.
        Single.create<List<Post>> {
            it.onSuccess(
                DBHelper.getInstance().postModel.queryAllPost(
                    "DEFAULT_POST_CENTER",
                    PostCenter.getInstance().userId
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ postList -> mView?.refreshPostList(postList as ArrayList<Post>) },
                { error -> error.printStackTrace() })
    }

    private fun queryShowInPostListPostByStatus(postStatus: Int) {
        // Same pipeline as the all-posts query, filtered by the given status.
        Single.create<List<Post>> {
            it.onSuccess(
                DBHelper.getInstance().postModel.queryPostByStatus(
                    "DEFAULT_POST_CENTER",
                    postStatus,
                    PostCenter.getInstance().userId
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ postList -> mView?.refreshPostList(postList as ArrayList<Post>) }, { error -> error.printStackTrace() })

    }

    override fun queryPostDataCount() {
        // The view changes only when the count query returns exactly three values; null or any
        // other size leaves it untouched.
        Single.create<List<Int>> {
            it.onSuccess(
                DBHelper.getInstance().postModel.querySendPostCount(
                    0L,
                    "DEFAULT_POST_CENTER",
                    PostCenter.getInstance().userId
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ postCountList ->
                if (postCountList != null && postCountList.size == 3)
                    // The three counts fill the total, success and failure slots in list order, so
                    // [10, 8, 2] reports total 10, success 8, failure 2.
                    mView?.showPostDataCount(
                        "统计:总共[${postCountList[0]}]条 " +
                                "成功[${postCountList[1]}]条 失败[${postCountList[2]}]条"
                    )
            }, { error -> error.printStackTrace() })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
