package com.aldelin.postcenter.config

import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.vo.Post

import java.util.ArrayList

/**
 * 该接口提供了数据的传递和转换，各对接方可以根据数据需要自行扩展
 */
interface IDataManager {
    /**
     * 发送请求前将file 相关的数据整理保存到本地，返回的post中应包含file的绝对路径
     */
    fun saveFileData(post: Post) {

    }

    /**
     * 清除file相关的的数据
     */
    fun cleanFileData(postList: ArrayList<Post>?) {

    }

    /**
     * 判定是否需要清理数据
     */
    fun isNeedCleanData(): Boolean

    /**
     * 准备需要清理的数据，条件为：
     * 1.创建时间在一个月以前的数据
     * 2.发送状态为成功或失败的数据
     * 注意：该函数中不能直接删除数据。删除操作会在其他地方进行。
     */
    fun prepareNeedCleanPost(dbHelper: DBHelper): ArrayList<Post>?

    /**
     * 清除数据
     */
    fun realCleanPost(dbHelper: DBHelper, postList: ArrayList<Post>?)
}
