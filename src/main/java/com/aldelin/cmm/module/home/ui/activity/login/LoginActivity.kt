/*
 * Login screen that first asks for any missing runtime permissions, then either hands off straight
 * to the pattern lock screen when a lock pattern is already stored, or clears the saved token and
 * waits for the view model's user result. A successful result is written field by field into MMKV
 * and saved through the view model. It then leads either to a prompt to change the initial
 * password or to the lock screen in "action_add" mode. failedLoading opens a help dialog for three
 * exact network error messages and otherwise shows the message on the loading dialog, and the back
 * key needs two presses to exit.
 */
package com.aldelin.cmm.module.home.ui.activity.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.common.logic.widgets.XDialog
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.show
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityLoginBinding
import com.aldelin.cmm.module.home.databinding.ModuleDialogAlertLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleDialogNetworkFailedLayoutBinding
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.activity.lock.LockActivity
import com.aldelin.cmm.module.home.ui.activity.password.LoginPasswordActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.system.exitProcess

class LoginActivity : BaseActivity<ModuleActivityLoginBinding, LoginViewModel>() {
    override val mVM: LoginViewModel by viewModel()
    override fun layoutRes(): Int = R.layout.module_activity_login

    /**
     * Time in milliseconds of the press that armed the exit; 0 means back has not been pressed
     * yet.
     */
    var backTime: Long = 0


    override fun initView() {
        // Runs before the lock-pattern check, so permissions are requested even when this activity
        // finishes at once.
        startRequestPermissions()

        // A non-empty stored pattern opens LockActivity in "action_view" mode and finishes; the
        // return skips the binding, token clearing and observer setup.
        if (mmkvString("LOCK_PATTERN").isNotEmpty()) {
            val intent = Intent(this, LockActivity::class.java).apply { putExtra("action", "action_view") }
            startActivity(intent)
            finish()
            return
        }


        mDb.vm = mVM

        //清空token
        putMMKV("", "token")
        putMMKV("", "tokenType")

        // Only success == true is handled; false or null leaves the screen as it is.
        mVM.user.observe(this) { info ->
            if (info.success == true) {
                // All user fields are written before saveUser and before any navigation, so the
                // next screen starts with them already stored.
                putMMKV(true, "isLogin")
                putMMKV(info.org_id, "orgId")
                putMMKV(info.user_id, "userId")
                putMMKV(info.user_name, "userName")
                putMMKV(info.access_token, "token")
                putMMKV(info.token_type, "tokenType")
                mVM.saveUser()
                // A true firstChangePwd shows the dialog; the user then either skips it or goes to
                // the password change screen.
                if (info.firstChangePwd) {
                    noticeUpdatePassword()
                } else {
                    onNextPage()
                }
            }
        }

        actionBar?.hide()

        mDb.tvForget.setOnClickListener {
            "/hooks/forget".toWebActivity()
        }
    }

    /**
     * 首次登陆，修改密码温馨提示
     */
    private fun noticeUpdatePassword() {
        XDialog<ModuleDialogAlertLayoutBinding>(R.layout.module_dialog_alert_layout, { db, d ->
            db.title = "温馨提示"
            db.content = "尊敬的用户，欢迎使用四川省网格化服务管理信息系统，为了您的使用安全，请您修改初始密码，给您带来不便敬请谅解，谢谢支持！"
            db.leftText = "跳过，不修改"
            db.rightText = "确定"

            db.tvCancel.setOnClickListener {
                d.dismissAllowingStateLoss()
                // onNextPage is passed as a callback, so the lock screen opens only when the view
                // model invokes it.
                mVM.cancleFirstChange {
                    onNextPage()
                }
            }

            db.tvCall.setOnClickListener {
                d.dismissAllowingStateLoss()
                // Opens LoginPasswordActivity with firstChangePwd = true and finishes this screen,
                // so onNextPage is not reached on this path.
                Intent(this, LoginPasswordActivity::class.java).apply {
                    putExtra("firstChangePwd", true)
                    startActivity(this)
                    finish()
                }
            }
        }).show(supportFragmentManager, "NOTICE_UPDATE_PASSWORD")
    }

    /**
     * Used as the request code for the whole permission batch, not only storage; the result
     * callback does not check it.
     */
    private val REQUEST_WRITE_EXTERNAL_STORAGE = 0x1231

    /**
     * 请求权限操作：
     * 读取设备信息、
     * 访问粗略位置、
     * 访问精细位置、
     * 拨打电话
     * 存储空间位置
     * 浮窗管理
     * 如没有权限，会弹出用户请求权限窗口。
     */
    private fun startRequestPermissions() {
        // Below API 23 there are no runtime permission requests, so nothing is asked on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23
            val array = arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val permissionList = ArrayList<String>()
            for (permission in array) {
                // The overlay permission is granted only from its settings screen, not by a runtime request.
                if (permission == Manifest.permission.SYSTEM_ALERT_WINDOW) continue
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission)
                }
            }
            // An empty list means every checked permission is already granted, so no request
            // dialog appears.
            if (permissionList.isNotEmpty()) {
                requestPermissions(permissionList.toTypedArray(), REQUEST_WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Only forwards to super; login goes on whether permissions were granted or denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun onNextPage() {

        val intent = Intent(this, LockActivity::class.java).apply {
            putExtra("action", "action_add")
        }
        startActivity(intent)
        // Finishing takes the login screen out of the back stack.
        finish()
    }

    override fun failedLoading(fail: String) {
        // Exact string comparison; any other message wording takes the else branch.
        if (fail == "连接失败，请稍后重试。" || fail == "网络连接不可用" || fail == "网络连接超时，请检查您的网络。") {
            closeLoading()
            XDialog<ModuleDialogNetworkFailedLayoutBinding>(R.layout.module_dialog_network_failed_layout, { db, d ->
                db.content = "网络异常！请拨打<font color=#1492FF>01234567</font>（听到语音后按2号键），解决网络问题。"

                db.tvCancel.setOnClickListener {
                    d.dismissAllowingStateLoss()
                }
                db.tvCall.setOnClickListener {
                    d.dismissAllowingStateLoss()
                    Tools.call("01234567", "1")
                }
            }).show(supportFragmentManager, "NETWORK_FAILED")
        } else {
            // The isFinishing check keeps the loading dialog untouched once the activity is
            // closing.
            if (!isFinishing) loading.setMessage(fail)
        }
    }

    /**
     * 点击退出App事件逻辑
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: a press at t=0 arms the exit, and a press at t=1500 exits. A press at t=2500
        // instead re-arms with the new time. Back returns false without calling super, so the
        // default back handling never starts.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backTime == 0.toLong()) {
                backTime = System.currentTimeMillis()
                "再次点击退出App".show()
            } else {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis > backTime + 2000) {
                    backTime = currentTimeMillis
                    "再次点击退出应用".show()
                } else {
                    finish()
                    // finish alone would only close this activity; exitProcess(0) ends the whole
                    // app process.
                    exitProcess(0)
                }
            }
            false
        } else super.onKeyDown(keyCode, event)
    }

}
