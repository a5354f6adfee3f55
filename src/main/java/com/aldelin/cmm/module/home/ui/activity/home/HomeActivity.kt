package com.aldelin.cmm.module.home.ui.activity.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.dortania.cloud.incr.IncrHelper
import com.dortania.cmm.lib.common.logic.tools.LiveBus
import com.dortania.cmm.lib.common.logic.tools.XSocket
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.ext.jsonLog
import com.dortania.cmm.lib.frame.ext.toJson
import com.aldelin.appcloud.h5container.sdk.H5ContainerManager
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityHomeBinding
import com.aldelin.cmm.module.home.logic.life.EmmLifecycleObserver
import com.aldelin.cmm.module.home.logic.life.SocketLifecycleObserver
import com.aldelin.cmm.module.home.logic.pojo.LocationParams
import com.aldelin.cmm.module.home.ui.activity.login.LoginActivity
import com.aldelin.cmm.module.home.ui.widgets.dialog.XNotice

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.system.exitProcess

/**
 * 项目首页
 * */
class HomeActivity : BaseActivity<ModuleActivityHomeBinding, HomeViewModel>() {
    override val mVM: HomeViewModel by viewModel()
    private val REQUEST_WRITE_EXTERNAL_STORAGE = 0x1001

    override fun layoutRes(): Int {
        return R.layout.module_activity_home
    }

    override fun initView() {
        super.initView()
        lifecycle.addObserver(EmmLifecycleObserver(this))
        lifecycle.addObserver(SocketLifecycleObserver(this))
        val navController = findNavController(R.id.navigation_host_fragment)
        mDb.bnv.setupWithNavController(navController)
        mVM.checkVersion()
        // 申请权限
        startRequestPermissions()
        // The dialog cannot be dismissed by tapping outside, so an explicit choice is needed each
        // time a package arrives.
        mVM.fileApk.observe(this) {
            AlertDialog.Builder(this).setTitle("检查到新功能")
                .setCancelable(false)
                .setMessage("有新功能已准备完毕，是否立即安装")
                .setNegativeButton("取消") { a, _ ->
                    a.dismiss()
                }.setPositiveButton("确定") { a, _ ->
                    IncrHelper.install(it, this)
                    a.dismiss()
                }.show()
        }
    }


    override fun initData() {
        super.initData()
        mVM.noticeDatas.observe(this, {
            // Only notices with useApp == true count; null is treated as false.
            val filter = it.filter { s -> s.useApp == true }
            if (filter.isNotEmpty()) {
                XNotice().show(supportFragmentManager, "notice")
            }
        })
        // 监听定位信息
        LiveBus.getChanel<LocationParams>("location").observe(this) {
            it.jsonLog("定位信息--------location->>>>>>>>>>>>>>>")
            mVM.saveLocation(it)
            // Each location update is both stored and pushed over the socket as JSON.
            XSocket.sendMsg(it.toJson())
        }
        H5ContainerManager.getInstance().refreshPlugins()
    }

    /**
     * Runs only when returning to this screen, not on first creation, to refresh the badges and
     * menus.
     */
    override fun onRestart() {
        super.onRestart()
        mVM.queryMenuConfig()
        mVM.queryUnReadMsg()
        mVM.queryTaskStateCount()
    }

    override fun onLoadingConfirm(fail: String) {
        super.onLoadingConfirm(fail)
        // A failure asking to log in again opens the login screen and finishes this one, so it is
        // not left on the back stack.
        if (fail.contains("重新登录")) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

    }

    /**
     * The init broadcast is sent exactly once on every path: right away when nothing is missing or
     * below API 23, otherwise after the permission result.
     */
    private fun startRequestPermissions() {
        // 检测版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 只要有一个权限没有获得，就需要调用requestPermissions申请权限
            val per = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA
            ).filter {
                // Only permissions not yet granted are kept, so an empty list means all are held.
                ContextCompat.checkSelfPermission(
                    this,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }
            if (per.isNotEmpty()) {
                // This one request code covers the whole batch of missing permissions.
                requestPermissions(per.toTypedArray(), REQUEST_WRITE_EXTERNAL_STORAGE)
            } else {
                sendBroadcast(Intent("NEW_SYSTEM_INIT_RECIVER"))
            }
        } else {
            // 发送广播
            sendBroadcast(Intent("NEW_SYSTEM_INIT_RECIVER"))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The init broadcast goes out whether permissions were granted or denied, so setup waits
        // only for the prompt to close. Only the first result is checked, and an empty array (the
        // prompt was interrupted) skips the check.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            sendBroadcast(Intent("NEW_SYSTEM_INIT_RECIVER"))
            if (grantResults.isNotEmpty()) {
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        // 用户已经允许该权限

                    }
                    PackageManager.PERMISSION_DENIED -> {
                        // 用户拒绝了该权限

                    }
                }
            }
        }
    }

    private fun showEditDialog() {
        AlertDialog.Builder(this).setTitle("系统提醒")
            .setMessage("您确定退出吗？")
            .setNegativeButton("取消") { a, _ ->
                a.dismiss()
            }.setPositiveButton("确认") { a, _ ->
                a.dismiss()
                finish()
                // Ends the whole process, not just this screen, so no in-memory state outlives the
                // exit.
                exitProcess(0)
            }.show()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.repeatCount == 0) {
                showEditDialog()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
