/*
 * Contract for picking which stored posts to send, reading them through the given DBHelper; it may
 * return null.
 */
package com.aldelin.postcenter.config

import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.vo.Post

import java.util.ArrayList

interface INeedSendDataProvider {
    /**
     * 筛选需要发送的数据
     * 条件：
     * 1.只发送本次登录用户发送失败的邮件
     * 2.失败时间最近，最多3次的数据
     * 3.失败的数据必须在7天内
     */
    fun provideNeedSendData(dbHelper: DBHelper): ArrayList<Post>?
}
