/*
 * Loads the current user's failed posts of one fixed type created since the start of the month.
 * The database is read on an IO thread, and the list is handed to the view on the main thread.
 */
package com.aldelin.postcenter.view.task

import android.os.Bundle
import com.aldelin.cmm.lib.framework.member.cache.MemberCache
import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.util.CalendarUtil
import com.aldelin.postcenter.view.base.BasePresenter
import com.aldelin.postcenter.vo.Post
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class AlarmPostListPresenter : BasePresenter<AlarmPostListContract.View>(), AlarmPostListContract.Presenter {
    override fun queryAllFail(arguments: Bundle?) {
        Single.create(
            SingleOnSubscribe<List<Post>> {
                // The user id is read from MemberCache when the Single is subscribed, so a member
                // must already be cached. The list is reversed in place, so the view gets the
                // query's order backwards.
                it.onSuccess(
                    DBHelper.getInstance().postModel.queryFailPostByCreateTimeAndType(
                        CalendarUtil.firstDayInMonthZeroMillis,
                        "POST_TYPE_IMPPTP_ALARM_ALARM",
                        MemberCache.getInstance().member.user.id.toString()
                    ).apply {
                        Collections.reverse(this)
                    })
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mView?.refreshPostList(it as ArrayList<Post>)

                },
                {
                    // On any error the view receives null instead of a list, so refreshPostList
                    // has to handle null.
                    mView?.refreshPostList(null)
                    it.printStackTrace()
                })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
