/*
 * Default data manager for the post center. It copies a post's attached files into a per-post
 * folder under the app's files directory, deletes those folders for posts being purged, and
 * decides when a purge is due. The time of the last purge lives in private SharedPreferences:
 * realCleanPost writes it after deleting rows, and isNeedCleanData compares it with a 30-day
 * interval. prepareNeedCleanPost only selects posts, and removing their files and their rows are
 * separate calls.
 */
package com.aldelin.postcenter.config

import android.content.Context
import android.content.SharedPreferences

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SDCardUtils
import com.aldelin.postcenter.db.DBHelper
import com.aldelin.postcenter.util.CalendarUtil
import com.aldelin.postcenter.util.LogUtils
import com.aldelin.postcenter.vo.Post

import java.io.File

class DefaultDataManagerImpl(private var context: Context) : IDataManager {
    private val SP_POST_CENTER_CLEAN_DATA_FILE_NAME = "SP_POST_CENTER_CLEAN_DATA_FILE_NAME"
    private val SP_LAST_CLEAN_TIME_MILLIS = "SP_LAST_CLEAN_TIME_MILLIS"

    // 两次清理之间的最短间隔（30天）
    private val CLEAN_TIME_INTERVAL = 30L * 24 * 60 * 60 * 1000

    private val postFileDir = "postFile"

    private val cleanDataSP: SharedPreferences =
        context.getSharedPreferences(SP_POST_CENTER_CLEAN_DATA_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The path is chosen once, at construction: the external app files dir if the SD card is
     * usable, otherwise the internal one, and a later change in card state does not move it. It
     * ends with a separator so a post id can be appended directly.
     */
    private val postFileCachePath: String = if (SDCardUtils.isSDCardEnableByEnvironment()) {
        PathUtils.getExternalAppFilesPath() + File.separator + postFileDir + File.separator
    } else {
        PathUtils.getInternalAppFilesPath() + File.separator + postFileDir + File.separator
    }


    override fun isNeedCleanData(): Boolean {
        // With no recorded clean, the default of 0 makes the gap far exceed 2,592,000,000 ms (30
        // days), so the first call returns true.
        val lastCleanTimeMillis = cleanDataSP.getLong(SP_LAST_CLEAN_TIME_MILLIS, 0)
        return System.currentTimeMillis() - lastCleanTimeMillis > CLEAN_TIME_INTERVAL
    }

    override fun saveFileData(post: Post) {
        super.saveFileData(post)
        // Empties this post's folder first so files from an earlier save don't linger beside the
        // new copies; files the post still points at are kept, as they are the ones copied.
        FileUtils.deleteFilesInDirWithFilter(File("$postFileCachePath${post.id}")) { file ->
            post.filePathList?.none { File(it) == file } ?: true
        }
        val filePaths = post.filePathList?.map {
            val oldFile = File(it)
            val targetFilePath = "$postFileCachePath${post.id}${File.separator}${oldFile.name}"
            LogUtils.e("saveFileData result:${FileUtils.copy(it, targetFilePath)}")
            targetFilePath
        }
        post.filePathList = filePaths
    }

    override fun cleanFileData(postList: ArrayList<Post>?) {
        super.cleanFileData(postList)
        postList?.forEach {
            // Removes each post's whole folder, the same one saveFileData fills. A null list does
            // nothing.
            FileUtils.delete("$postFileCachePath${it?.id}")
        }
    }

    override fun prepareNeedCleanPost(dbHelper: DBHelper): ArrayList<Post>? {
        // 0 as the lower create-time bound leaves no lower limit. The upper bound comes from
        // CalendarUtil with 30.
        return dbHelper.postModel.querySuccessAndFailPostByCreateTime(
            0,
            CalendarUtil.getBeforeCurrentDayZeroMillis(30)
        )
    }

    override fun realCleanPost(dbHelper: DBHelper, postList: ArrayList<Post>?) {
        val daoSession = dbHelper.daoSession
        val postDao = daoSession.postDao
        // Rows go in one transaction, and only then is the time recorded, so isNeedCleanData
        // returns false for the next 30 days. commit writes synchronously.
        postDao.deleteInTx(postList)
        cleanDataSP.edit().putLong(SP_LAST_CLEAN_TIME_MILLIS, System.currentTimeMillis()).commit()
    }
}
