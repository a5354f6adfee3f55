/*
 * Wraps a PostDao in Post-level reads and writes. Inserts, updates and deletes pass straight
 * through to the DAO. Every query is built from the DAO's query builder, with conditions on
 * status, type, user id, notification flag and create time. Conditions passed together to where
 * are ANDed, and or/and groups come from the same builder. The count helpers run one raw SQL
 * aggregate over the Post table, and the day, week and month variants differ only in the start
 * time they take from CalendarUtil.
 */
package com.aldelin.postcenter.db.model

import android.text.TextUtils

import com.aldelin.postcenter.db.dao.PostDao
import com.aldelin.postcenter.util.CalendarUtil
import com.aldelin.postcenter.vo.Post

class PostModel(private val postDao: PostDao) {
    fun insertPost(post: Post): Long {
        return postDao.insert(post)
    }

    fun insertOrReplacePost(post: Post): Long {
        return postDao.insertOrReplace(post)
    }

    fun deletePostById(id: String) {
        postDao.deleteByKey(id)
    }

    fun queryAllPost(): List<Post> {
        return postDao.queryBuilder().list()
    }

    fun queryAllPost(type: String): List<Post> {
        return postDao.queryBuilder().where(PostDao.Properties.Type.eq(type)).list()
    }

    fun queryAllPost(type: String, userId: String): List<Post> {
        return postDao.queryBuilder().where(PostDao.Properties.Type.eq(type),
                PostDao.Properties.UserId.eq(userId)).list()
    }

    /**
     * Filters on id and returns the query's single match.
     */
    fun queryPostById(id: String): Post {
        return postDao.queryBuilder().where(PostDao.Properties.Id.eq(id)).build().unique()
    }

    fun queryPostByStatus(type: String, status: Int, userId: String): List<Post> {
        return postDao.queryBuilder().where(PostDao.Properties.Status.eq(status)).build()
                .list()
    }

    /**
     * Filters on the notification flag field. markNotificationSuccess writes 2 to it and
     * DALService writes 1.
     */
    fun queryPostByNotificationFlag(notificationFlag: Int): List<Post> {
        return postDao.queryBuilder()
                .where(PostDao.Properties.NotificationFlag.eq(notificationFlag)).build()
                .list()
    }

    fun updatePost(post: Post) {
        postDao.update(post)
    }


    /**
     * Reads the post, sets its flag to 2 and writes it back through insert-or-replace, so the row
     * with that id is overwritten.
     */
    fun markNotificationSuccess(id: String) {
        val post = queryPostById(id)
        post.notificationFlag = 2
        insertOrReplacePost(post)
    }

    /**
     * Selects posts owned by userId, or posts with a null user id when userId is null or empty. Of
     * those, a post qualifies if it has status 2, or if it has status 4 or 2 with at most
     * maxSendFailCount failures and a create time at or after startTimeMillis. Example: with
     * maxSendFailCount 3, a status-4 post with SendFailCount 4 is excluded. A status-2 post is
     * included whatever its count or age.
     */
    fun queryNeedSendData(userId: String, maxSendFailCount: Int, startTimeMillis: Long): ArrayList<Post> {
        val builder = postDao.queryBuilder()
        builder.where(
                if (TextUtils.isEmpty(userId))
                    PostDao.Properties.UserId.isNull()
                else
                    PostDao.Properties.UserId.eq(userId),
                builder.or(
                        PostDao.Properties.Status.eq(2),
                        builder.and(
                                builder.or(
                                        PostDao.Properties.Status.eq(4),
                                        PostDao.Properties.Status.eq(2)
                                ),
                                PostDao.Properties.SendFailCount.le(maxSendFailCount),
                                PostDao.Properties.CreateTime.ge(startTimeMillis)
                        )
                )
        )

        return builder.build().list() as ArrayList<Post>
    }

    // Counts of all, succeeded and failed posts created since fromTime
    fun querySendPostCount(fromTime: Long, type: String, userId: String): List<Int> {
        // Returns one Int per selected column, in select order: all, success (status 3), fail
        // (status 4). Rows must have status above 1 and match type and user id. Every value is
        // bound as a string argument.
        val date = postDao.database.rawQuery(
                "select " +
                        "count(1) as 'all'," +
                        "sum(case when STATUS=3 then 1 else 0 end) as 'success'," +
                        "sum(case when STATUS=4 then 1 else 0 end) as 'fail' " +
                        "from Post " +
                        "where STATUS >? " +
                        "and CREATE_TIME >=? " +
                        "and TYPE =? " +
                        "and USER_ID =?",
                arrayOf("1", fromTime.toString(), type, userId)).use {
            // use closes the cursor after the map. The column names are the as aliases, so the
            // list order follows the select clause. An empty list comes back only when the cursor
            // has no row.
            cursor -> if (cursor.moveToNext())
                cursor.columnNames.map {
                    cursor.getInt(cursor.getColumnIndex(it))
                }
            else
                emptyList<Int>()
        }
        return date
    }

    fun querySuccessAndFailPostByCreateTime(startTimeMillis: Long, endTimeMillis: Long): ArrayList<Post> {
        val builder = postDao.queryBuilder()
        // Matches status 3 or 4 with create time in the half-open range [start, end). A post
        // created exactly at endTimeMillis falls into the next window.
        builder.where(builder.or(PostDao.Properties.Status.eq(3),
                PostDao.Properties.Status.eq(4)),
                builder.and(PostDao.Properties.CreateTime.ge(startTimeMillis),
                        PostDao.Properties.CreateTime.lt(endTimeMillis)))
        return builder.list() as ArrayList<Post>
    }

    fun queryFailPostByCreateTime(startTimeMillis: Long, userId: String): ArrayList<Post> {
        val builder = postDao.queryBuilder()
        // All three conditions are ANDed: status 4, this user, and created at or after
        // startTimeMillis.
        builder.where(PostDao.Properties.Status.eq(4),
                PostDao.Properties.UserId.eq(userId),
                PostDao.Properties.CreateTime.ge(startTimeMillis))
        return builder.list() as ArrayList<Post>
    }

    fun queryFailPostByCreateTimeAndType(startTimeMillis: Long, type: String, userId: String): List<Post> {
        val builder = postDao.queryBuilder()
        // Same as the query above, with a type match added.
        builder.where(PostDao.Properties.Status.eq(4),
                PostDao.Properties.Type.eq(type), PostDao.Properties.CreateTime.ge(startTimeMillis),
                PostDao.Properties.UserId.eq(userId))
        return builder.list()
    }

    fun queryAllSendPostCount(type: String, userId: String): List<Int> {
        // A start of 0 admits every non-negative create time, so this counts the user's whole
        // history.
        return querySendPostCount(0, type, userId)
    }

    fun queryCurrentDaySendPostCount(type: String, userId: String): List<Int> {
        // The start is read from CalendarUtil at call time; the week and month variants below
        // change only this value.
        return querySendPostCount(CalendarUtil.currentDayZeroMillis, type, userId)
    }

    fun queryCurrentWeekSendPostCount(type: String, userId: String): List<Int> {
        return querySendPostCount(CalendarUtil.firstDayInWeekZeroMillis, type, userId)
    }

    fun queryCurrentMonthSendPostCount(type: String, userId: String): List<Int> {
        return querySendPostCount(CalendarUtil.firstDayInMonthZeroMillis, type, userId)
    }


}
