/*
 * Offers a menu of two password actions. Each click starts the matching screen and then finishes
 * this one, so backing out of the new screen skips this menu.
 */
package com.aldelin.cmm.module.home.ui.activity.password

import android.content.Intent
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityChangePasswordBinding
import com.aldelin.cmm.module.home.ui.activity.lock.LockActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordActivity : BaseActivity<ModuleActivityChangePasswordBinding, PasswordViewModel>() {

    override val mVM: PasswordViewModel by viewModel()

    override fun layoutRes(): Int {
        return R.layout.module_activity_change_password
    }

    override fun initView() {
        super.initView()

        mDb.tb.setTitleBarClickBackListener { finish() }
        //修改用户名密码
        mDb.tvUpdatePwd.setOnClickListener {
            // LoginPasswordActivity is started without the firstChangePwd extra, so it runs as a
            // routine change that asks for the old password.
            startActivity(Intent(this, LoginPasswordActivity::class.java))
            finish()
        }
        //设置新锁
        mDb.tvUpdateLock.setOnClickListener {
            Intent(this, LockActivity::class.java).apply {
                // LockActivity gets "action_edit" under the key "action" here, whereas
                // LoginPasswordActivity sends "action_add" after a first password change.
                putExtra("action", "action_edit")
                startActivity(this)
            }
            finish()
        }
    }

}
