/*
 * Runs a gesture-pattern screen in one of three modes chosen by the "action" intent extra: setting
 * a new pattern, changing it, or unlocking with the stored one. Patterns from the locker view go
 * through onComplete, which compares them with oneHitList. On a match it saves the pattern, starts
 * PreloadActivity, or asks LockViewModel to log in. When that login returns a token, the user
 * observer stores the session in MMKV and moves on through onNextPage.
 */
package com.aldelin.cmm.module.home.ui.activity.lock

import android.content.Intent
import android.view.View
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.common.logic.widgets.XDialog
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.dortania.cmm.lib.frame.ext.jsonLog
import com.dortania.cmm.lib.frame.ext.mmkvClear
import com.dortania.cmm.lib.frame.ext.mmkvString
import com.dortania.cmm.lib.frame.ext.putMMKV
import com.dortania.cmm.lib.frame.ext.show
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityLockBinding
import com.aldelin.cmm.module.home.databinding.ModuleDialogNetworkFailedLayoutBinding
import com.aldelin.cmm.module.home.ui.activity.login.LoginActivity
import com.aldelin.cmm.module.home.ui.activity.preload.PreloadActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class LockActivity : BaseActivity<ModuleActivityLockBinding, LockViewModel>() {
    override val mVM: LockViewModel by viewModel()

    override fun layoutRes() = R.layout.module_activity_lock
    /**
     * Stays "view" when no extra is passed; that value matches none of the branches below, so the
     * layout keeps its defaults and a matching pattern triggers nothing.
     */
    private var action = "view"
    // First drawn pattern while setting one, or the stored pattern when verifying
    private var oneHitList: String? = null
    override fun initView() {
        super.initView()
        mDb.vm = mVM
        // Fires only after mVM.login() posts a token, so this path is reached only from unlock
        // mode. The session fields must be written before onNextPage leaves the screen.
        mVM.user.observe(this) {
            putMMKV(true, "isLogin")
            putMMKV(it.org_id, "orgId")
            putMMKV(it.user_id, "userId")
            putMMKV(it.user_name, "userName")
            putMMKV(it.access_token, "token")
            putMMKV(it.token_type, "tokenType")
            onNextPage()
        }
        intent?.getStringExtra("action")?.let {
            action = it
            mDb.tvWelcomeUser.visibility = View.GONE
            when (action) {
                "action_add" -> {
                    mVM.hitString.set("设置手势密码")
                    mDb.tvSkip.visibility = View.VISIBLE
                    mDb.lockReadonly.visibility = View.VISIBLE
                    mDb.ivLogo.visibility = View.GONE
                }
                "action_edit" -> {
                    mVM.hitString.set("设置手势密码")
                    mDb.tvClose.visibility = View.VISIBLE
                    mDb.lockReadonly.visibility = View.VISIBLE
                    mDb.ivLogo.visibility = View.GONE
                }
                "action_view" -> {
                    // Loading the stored pattern here makes onComplete skip the first-draw step
                    // and go straight to comparison. If nothing is stored and this stays null, the
                    // first drawing is taken as a new pattern instead.
                    oneHitList = mmkvString("LOCK_PATTERN")
                    mVM.hitString.set("输入手势密码")
                    mDb.tvWelcomeUser.text = "欢迎回来" + mmkvString("name")
                    mDb.tvAccountLogin.visibility = View.VISIBLE
                    mDb.tvWelcomeUser.visibility = View.VISIBLE
                    mDb.lockReadonly.visibility = View.GONE
                    mDb.ivLogo.visibility = View.VISIBLE
                }
            }
        }
        // In add mode, skipping after one drawing still saves that unconfirmed first pattern,
        // because onNextPage saves whatever oneHitList holds.
        mDb.tvSkip.setOnClickListener { onNextPage() }
        mDb.tvClose.setOnClickListener { finish() }
        mDb.tvAccountLogin.setOnClickListener { toAccountLogin() }
        mDb.lock.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {
                hitIndexList.jsonLog("手势密码------》》》》")
            }

            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) {
                hitIndexList.let {
                    // A null value means no pattern has been drawn yet in set mode, so this
                    // drawing becomes the candidate and is not checked.
                    if (oneHitList == null) {
                        // The four-point minimum applies only to the first drawing. The return
                        // leaves onComplete, so a three-point try leaves the state unchanged.
                        if (it.size < 4) {
                            "至少需要连接四个点".show()
                            return
                        }
                        // The list is stored as its toString form. For example, points 0, 1, 2, 5
                        // give "[0, 1, 2, 5]", so the confirmation must hit the same points in the
                        // same order.
                        oneHitList = it.toString()
                        mVM.hitString.set("再次设置手势密码")
                        mDb.lockReadonly.updateState(it, false)
                    } else {
                        // The text is compared exactly. In unlock mode a wrong drawing only shows
                        // a toast, and oneHitList keeps the stored pattern, so the user can try
                        // again.
                        if (oneHitList == it.toString()) {
                            when (action) {
                                "action_edit" -> {
                                    // Edit mode saves here and just closes. Add mode saves through
                                    // onNextPage, which also opens PreloadActivity.
                                    oneHitList?.let { str -> putMMKV(str, "LOCK_PATTERN") }
                                    finish()
                                }
                                "action_view" -> mVM.login()
                                "action_add" -> onNextPage()
                            }
                        } else
                            when (action) {
                                "action_view" -> "手势密码输入不正确".show()
                                else -> "两次输入的密码不一致".show()
                            }
                    }
                }
            }

            override fun onClear(view: PatternLockerView) {
            }

            override fun onStart(view: PatternLockerView) {
            }
        })
    }

    /**
     * The stored pattern is cleared before switching to password login, so the next visit has no
     * old pattern to check against.
     */
    private fun toAccountLogin() {
        mmkvClear("LOCK_PATTERN")
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * A null oneHitList skips the save and leaves any stored pattern as it is.
     */
    private fun onNextPage() {
        oneHitList?.let {
            putMMKV(it, "LOCK_PATTERN")
        }
        startActivity(Intent(this, PreloadActivity::class.java))
        finish()
    }

    override fun failedLoading(fail: String) {
        // Only these three network messages close the loading indicator and open the dialog. Any
        // other message just replaces the loading text, and only while the activity is not
        // finishing.
        when (fail) {
            "连接失败，请稍后重试。", "网络连接不可用", "网络连接超时，请检查您的网络。" -> {
                closeLoading()
                XDialog<ModuleDialogNetworkFailedLayoutBinding>(
                    R.layout.module_dialog_network_failed_layout,
                    { binding, dialog ->
                        binding.content = "网络异常！请拨打<font color=#1492FF>01234567</font>（听到语音后按2号键），解决网络问题。"
                        binding.tvCancel.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                        }
                        binding.tvCall.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                            Tools.call("01234567", "1")
                        }
                    }
                ).show(supportFragmentManager, "NETWORK_FAILED")
            }
            else -> if (!isFinishing) loading.setMessage(fail)
        }
    }

}
