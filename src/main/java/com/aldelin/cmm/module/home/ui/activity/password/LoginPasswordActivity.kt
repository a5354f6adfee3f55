/*
 * Lets the user set a new login password, either as a routine change or as a first change flagged
 * by the launching intent. The view model holds the form fields and the validation, and this
 * activity wires the toolbar and the visibility checkbox to it. It then reacts once result is
 * posted. A first change moves on to lock setup with "action_add". A routine change forces a fresh
 * login after clearing stored data except the user name.
 */
package com.aldelin.cmm.module.home.ui.activity.password

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.ext.isTrue
import com.dortania.cmm.lib.frame.ext.mmkvClear
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityLoginPasswordBinding
import com.aldelin.cmm.module.home.logic.tools.toOldNativeActivity
import com.aldelin.cmm.module.home.ui.activity.lock.LockActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginPasswordActivity : BaseActivity<ModuleActivityLoginPasswordBinding, PasswordViewModel>() {

    override val mVM: PasswordViewModel by viewModel()

    override fun layoutRes(): Int {
        return R.layout.module_activity_login_password
    }

    override fun initView() {
        super.initView()
        // Without this extra, firstChangePwd keeps its default of false and the old-password row
        // stays visible.
        if (intent.hasExtra("firstChangePwd")) {
            intent.getBooleanExtra("firstChangePwd", false).isTrue { aBoolean ->
                mVM.firstChangePwd = aBoolean
                mDb.tb.navigationImg.visibility = View.INVISIBLE
                // A first change has no old password to type, which matches firstUpdatePwd, since
                // that method never checks one.
                mDb.llOldPwd.visibility = View.GONE
            }
        }

        mDb.vm = mVM
        mDb.tb.setTitleBarClickBackListener { finish() }
        mDb.check.setOnCheckedChangeListener { _, isChecked ->
            mVM.isDisplay.set(isChecked)
        }

        // This branch is chosen by the flag set above, not by which view model call posted the
        // result.
        mVM.result.observe(this) {
            if (mVM.firstChangePwd) {
                Intent(this, LockActivity::class.java).apply {
                    putExtra("action", "action_add")
                    startActivity(this)
                }
                finish()
            } else {
                // The dialog cannot be cancelled, so the positive button is the only way out, and
                // it leads to a new login.
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("修改成功")
                    .setMessage("是否立即重新登录？")
                    .setPositiveButton("立即登录") { dialog, _ ->
                        dialog.dismiss()

                        //将原来的用户名存下来，清空缓存文件，然后将用户名存回去
                        val name = mmkvString("userName")
                        mmkvClear()
                        putMMKV(name, "userName")
                        //发送广播，执行init方法
                        val broadcast = Intent("NEW_SYSTEM_INIT_RECIVER").apply {
                            putExtra("INIT_TYPE", 1)
                        }
                        // The broadcast is sent before leaving for the native home screen, so its
                        // receiver gets the init request first.
                        sendBroadcast(broadcast)
                        toOldNativeActivity("home")
                    }.show()
            }
        }
    }
}
