/*
 * Drives the home screen: it builds the home menu grid, keeps unread notices, reports device and
 * app info, and runs the patch-based app update. The full menu config is cached as JSON under
 * "allMenu". init restores it before any network call, and queryMenuConfig refreshes it; both feed
 * fittingMenu, which fills menuDatas and homeMenuDatas. Notices come from the server minus the IDs
 * stored locally under READ_NOTICE. The update path runs checkVersion, then either the fallback
 * broadcast or downloadAndUpdateVersion. That step downloads or reuses a patch, applies it, checks
 * both MD5s, and then installs or hands the APK to the UI through fileApk.
 */
package com.aldelin.cmm.module.home.ui.activity.home

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dortania.cloud.incr.IncrHelper
import com.dortania.cmm.lib.common.logic.network.XDownload
import com.dortania.cmm.lib.common.logic.pojo.VersionBO
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.AppGlobal
import com.dortania.cmm.lib.frame.base.XViewModel
import com.dortania.cmm.lib.frame.ext.e
import com.dortania.cmm.lib.frame.ext.jsonToList
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.toJson
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager
import com.aldelin.appcloud.h5container.sdk.utils.DigestUtil
import com.aldelin.cmm.module.home.logic.network.HomeRepository
import com.aldelin.cmm.module.home.logic.pojo.LocationParams
import com.aldelin.cmm.module.home.logic.pojo.MenuItem
import com.aldelin.cmm.module.home.logic.pojo.MenuVO
import com.aldelin.cmm.module.home.logic.pojo.NoticeItem
import com.aldelin.cmm.module.home.logic.pojo.SignParams
import com.aldelin.cmm.module.home.logic.pojo.TaskCenterCount
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every network call goes through repository inside a coroutine started by XViewModel's launch
 * helper or viewModelScope.
 */
class HomeViewModel(private val repository: HomeRepository): XViewModel() {

    //接单首页显示的列表
    val homeMenuDatas = MutableLiveData<List<MenuItem>>(mutableListOf())

    //全部列表
    val menuDatas = MutableLiveData<List<MenuItem>>(mutableListOf())

    /**
     * Holds only notices whose msgId is not in the READ_NOTICE cache.
     */
    var noticeDatas = MutableLiveData<List<NoticeItem>>(emptyList())

    //接单数量
    val taskCenterCount = MutableLiveData<TaskCenterCount>()

    /**
     * Receives the verified patched APK on the main thread, only when the update is not forced.
     */
    val fileApk = MutableLiveData<File>()

    /**
     * Gson returns null for an empty cached string, so on first run the menu stays empty until
     * queryMenuConfig completes.
     */
    init {
        val all = mmkvString("allMenu")
        val allVO: MenuVO? = Gson().fromJson(all, MenuVO::class.java)
        if (allVO !== null) {
            fittingMenu(allVO)
        }
        queryUnReadMsg()
    }

    /**
     * Home menu priority: items with a showPosition, then items with a personalId, then clicked
     * items, then defaults. For example, 3 positioned, 2 personal and 5 clicked items give 10, and
     * take(8) keeps 3+2+3. With 9 positioned items, all 9 are shown uncapped.
     */
    private fun fittingMenu(menuVO: MenuVO) {
        // 根据人员权限
        val allMenu = menuVO.backConfigList.filter {
            // Menus the user lacks permission for are dropped from both the full list and the home
            // grid.
            Tools.checkPermissions(it.permissionKey)
        }
        menuDatas.value = allMenu
        // 拥有开放位置 直接放入首页
        val homeMenu = allMenu.filter { it.showPosition != "" }
        // 未设置 没有新增的情况 直接放入首页固定位置
        val homeAll = homeMenu.toMutableList()
        if (homeAll.size < 8) {
            val homeHeard = allMenu.filter { it.showPosition == "" && it.personalId.isNotEmpty() }
            homeAll.addAll(homeHeard)
            // Re-checked after each group, so a later group is appended only while the total is
            // still under eight.
            if (homeAll.size < 8) {
                val fillMenu =
                    allMenu.filter { it.showPosition == "" && it.personalId.isEmpty() && it.clickNum != 0 }.toMutableList()
                homeAll.addAll(fillMenu)
            }
            if (homeAll.size < 8) {
                val showMenu =
                    allMenu.filter { it.showPosition == "" && it.clickNum == 0 && it.personalId.isNullOrEmpty() && it.isDefault == 1 }.toMutableList()
                homeAll.addAll(showMenu)
            }
            // Trims any overflow from the last appended group down to exactly eight.
            homeMenuDatas.value = homeAll.take(8).toMutableList()
        } else {
            homeMenuDatas.value = homeAll
        }
    }

    //请求未读通知
    fun queryUnReadMsg() {
        // An empty cache string skips jsonToList, leaving readMsgIds empty so no notice is
        // filtered out. IDs are compared as strings, so msgId is converted with toString.
        launch(false) {
            val unReadTempList =
                repository.queryUnReadMsg(
                    mutableMapOf(
                        "userId" to mmkvString("userId"),
                    )
                )
            //已读取缓存
            val readList = mmkvString("READ_NOTICE")
            var readMsgIds = listOf<String>()
            if (readList.isNotEmpty()) {
                readMsgIds = readList.jsonToList()
            }
            //过滤掉已读的
            val unReadNoticeList = unReadTempList.filter { !readMsgIds.contains(it.msgId.toString()) }
            noticeDatas.value = unReadNoticeList
        }
    }

    //设置所有公告为已读
    fun queryReadAllMsg() {
        // Uses the unread-query endpoint with msgType 2. The response is discarded and noticeDatas
        // is not changed here.
        launch(false) {
            repository.queryUnReadMsg(
                mutableMapOf(
                    "msgType" to 2,
                    "userId" to mmkvString("userId"),
                )
            )
        }
    }

    //设置指定公告为已读
    fun queryReadMsgById(msgId: String) {
        // Only the server status changes; the local READ_NOTICE list is not written here.
        launch(false) {
            repository.queryReadMsgStatus(
                mutableMapOf(
                    "msgId" to msgId,
                    "userId" to mmkvString("userId"),
                )
            )
        }
    }

    fun queryMenuConfig() {
        launch(false) {
            // 原来的all
            val allMenu = repository.queryMenuConfig()
            // Cached before fittingMenu runs, so the next init shows this config without waiting
            // for the network.
            allMenu.toJson().putMMKV("allMenu")
            fittingMenu(allMenu)
            allMenu.personalConfigList
        }
    }

    /**
     * 更新首页为点击数
     */
    fun saveClickModule(moduleId: String) {
        launch(false) {
            repository.saveClickModule(moduleId)
        }
    }

    /**
     * 当天是否打卡
     */
    fun querySignStatusByDay(block: ((String) -> Unit)? = null) {
        // The callback receives the "name" field of the JSON result and is skipped when asString
        // yields null.
        launch(false) {
            val result =
                repository.querySignStausByDay(SignParams(userId = mmkvString("userId")))
            result["name"].asString?.let {
                block?.invoke(it)
            }
        }
    }

    /**
     * 根据字典的key获取value
     */
    fun queryDictByCode(
        codes: List<String>,
        userType: String,
        block: ((String) -> Unit)? = null
    ) {
        launch {
            val result = repository.queryDictCodes(codes)
            // Looks in the dictionary group keyed "账号类型" for the entry whose dictKey equals
            // userType. If there is no group or no match, block is never called.
            result["账号类型"]?.firstOrNull { it.dictKey == userType }?.let {
                block?.invoke(it.dictValue)
            }
        }
    }

    /**
     * 定位
     */
    fun saveLocation(locationParams: LocationParams) {
        launch(false) {
            repository.saveLocation(locationParams)
        }
    }

    //各种数量
    fun queryTaskStateCount() {
        launch(false) {
            taskCenterCount.value = repository.queryTaskStateCount()
        }
    }

    fun backStart() {
        // Any failure while collecting info or sending it is printed and swallowed, so the caller
        // gets no error.
        launch {
            try {
                val upJson: MutableMap<String, Any> = mutableMapOf()
                val context = AppGlobal.context
                val pack = context.packageManager.getPackageInfo(context.packageName, 0)
                upJson["userId"] = mmkvString("userId")
                //名称
                upJson["mobileModel"] = Build.MODEL
                //版本
                upJson["mobileAppVersion"] = pack.versionName
                //内部版本
                upJson["mobileAppInternalVersion"] = pack.versionCode
                // The H5 version fields are added only when the container has info for that
                // package.
                val infoKey = H5ContainerManager.getInstance().getH5Info("lego_ho_sichuan")
                if (infoKey !== null) {
                    upJson["mobileHtmlVersion"] = infoKey.version
                    //内部版本
                    upJson["mobileHtmlInternalVersion"] = infoKey.versionCode
                }
                //当前时间
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val currentDate = sdf.format(Date())
                upJson["addUpdateDate"] = currentDate
                repository.updateMobileUserInfo(upJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getCurrentDateStr(): String {
        val c = Calendar.getInstance()
        // Month is zero-based, so index 2 becomes 3. DAY_OF_WEEK runs from 1 for Sunday (天) to 7
        // for Saturday (六); for example, 4 maps to 三.
        c.timeZone = TimeZone.getTimeZone("GMT+8:00")
        val year = c[Calendar.YEAR].toString()
        val mon = (c[Calendar.MONTH] + 1).toString()
        val day = c[Calendar.DATE].toString()
        var week = c[Calendar.DAY_OF_WEEK].toString()
        when (week) {
            "1" -> {
                week = "天"
            }
            "2" -> {
                week = "一"
            }
            "3" -> {
                week = "二"
            }
            "4" -> {
                week = "三"
            }
            "5" -> {
                week = "四"
            }
            "6" -> {
                week = "五"
            }
            "7" -> {
                week = "六"
            }
        }
        return "${year}年${mon}月${day}日   星期${week}"
    }

    private fun sendCheckUpdateByCloud() {
        // Fallback update path, used when no patch is offered or any MD5 or patch step fails.
        val intent = Intent("NEW_SYSTEM_INIT_RECIVER")
        intent.putExtra("INIT_TYPE", 2)
        AppGlobal.context.sendBroadcast(intent)
    }

    /**
     * 检测app更新
     */
    fun checkVersion() {
        launch {
            val context = AppGlobal.context
            // The current versionCode is sent so the server can compare it with the latest
            // release.
            val params: MutableMap<String, String> = mutableMapOf(
                "versionNum" to context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString(),
                "packageName" to AppGlobal.context.packageName,
                "orgId" to mmkvString("orgId")
            )
            // The MD5 of the installed base APK goes out as baseMD5. If hashing throws, the
            // request is sent without it.
            try {
                val sourceDir = File(AppGlobal.context.applicationInfo.sourceDir)
                if (sourceDir.exists()) {
                    val md5 = DigestUtil.md5(sourceDir)
                    params["baseMD5"] = md5
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val version = repository.queryCheckVersion(params)
            // A null patch path means no incremental update, so control passes to the broadcast.
            // forceUpgrade == 1 selects a direct install.
            if (version.patchFilePathAll == null) {
                sendCheckUpdateByCloud()
            } else {
                downloadAndUpdateVersion(AppGlobal.context, version, version.forceUpgrade == 1)
            }
        }
    }

    private fun isInsideDir(baseDir: File?, file: File): Boolean {
        // Canonical paths resolve ".." and symlinks. A null baseDir falls back to File(""), whose
        // canonical path is the working directory.
        val basePath = (baseDir ?: File("")).canonicalPath
        val targetPath = file.canonicalPath
        // Adding the separator stops "/x/files2/p" from counting as inside "/x/files".
        return targetPath == basePath || targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * 下载并更新版本
     */
    private fun downloadAndUpdateVersion(context: Context, versionBO: VersionBO, force: Boolean = false) {
        // Runs on IO; each LiveData write and each broadcast switches to Main.
        viewModelScope.launch(Dispatchers.IO) {
            val baseDir = context.getExternalFilesDir(null)
            var downLoadFile = File(baseDir, versionBO.patchFilePathAll!!)
            // An existing file is reused only if it lies inside the external files dir and its MD5
            // matches; otherwise it is downloaded again.
            if (downLoadFile.exists() && isInsideDir(baseDir, downLoadFile)) {
                val oldFileMd5 = DigestUtil.md5(downLoadFile)
                if (versionBO.patchFileMd5 != oldFileMd5) {
                    downLoadFile =
                        XDownload.startDownload(context, versionBO.patchFilePathAll!!)
                }
            } else {
                downLoadFile =
                    XDownload.startDownload(context, versionBO.patchFilePathAll!!)
            }
            val md5 = DigestUtil.md5(downLoadFile)
            // Checked again after any download, so a corrupt or partial patch never reaches
            // bsPatch.
            if (md5 != versionBO.patchFileMd5) {
                //当前下载的分差包MD5校验失败
                withContext(Dispatchers.Main) { sendCheckUpdateByCloud() }
                md5.e("分差包的MD5验证不通过")
                return@launch
            }
            try {
                val path = downLoadFile.absolutePath
                // Combines the patch with the installed app to produce "manager.apk"; the result
                // must then match the full-package fileMd5.
                val file = IncrHelper.bsPatch(context, path, "manager.apk")
                // If the patched file does not exist, the coroutine ends without installing or
                // broadcasting.
                if (file.exists()) {
                    val newMd5 = DigestUtil.md5(file)
                    if (newMd5 == versionBO.fileMd5) {
                        //MD5校验通过开始安装
                        if (force) {
                            // A forced update installs straight away; otherwise fileApk lets the
                            // UI decide when to install.
                            IncrHelper.install(file, AppGlobal.context)
                        } else {
                            withContext(Dispatchers.Main) { fileApk.value = file }
                        }
                    } else {
                        withContext(Dispatchers.Main) { sendCheckUpdateByCloud() }
                        newMd5.e("新的安装包MD5验证不通过")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { sendCheckUpdateByCloud() }
            }
        }
    }

}
