/*
 * Selects posts to resend for the user PostCenter currently holds, and returns null when no user
 * id is set. The count limit and the start time are mutable fields passed straight to the query.
 */
package com.aldelin.postcenter.config

import com.aldelin.postcenter.PostCenter
import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.vo.Post

class DefaultNeedSendDataProviderImpl : INeedSendDataProvider {
    var maxNeedSendCount: Int = 3
    /**
     * This is computed once, at construction: 7 × 24 × 3600 × 1000 = 604,800,000 ms before that
     * moment, not before each query.
     */
    var startTimeMillis: Long = System.currentTimeMillis() - 7L * 24 * 3600 * 1000
    override fun provideNeedSendData(dbHelper: DBHelper): ArrayList<Post>? {
        PostCenter.getInstance().userId ?: return null
        return dbHelper.postModel.queryNeedSendData(
            PostCenter.getInstance().userId,
            maxNeedSendCount,
            startTimeMillis
        )
    }
}
