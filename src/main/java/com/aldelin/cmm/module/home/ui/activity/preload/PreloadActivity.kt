/*
 * Shows a progress screen driven by the view model's customTimer: each reported value is written
 * into tvProgress, and once the timer reports it is finished the screen opens HomeActivity and
 * closes itself.
 */
package com.aldelin.cmm.module.home.ui.activity.preload

import android.content.Intent
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityPreloadBinding
import com.aldelin.cmm.module.home.ui.activity.home.HomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreloadActivity : BaseActivity<ModuleActivityPreloadBinding, PreloadViewModel>() {

    override val mVM: PreloadViewModel by viewModel()

    override fun layoutRes() = R.layout.module_activity_preload

    override fun initView() {
        super.initView()
        mVM.customTimer { v, isFinish ->
            mDb.tvProgress.text = v
            if (isFinish) {
                // Posting the switch 100 ms later on the root view lets the last progress text be
                // set first, and calling finish keeps Back from returning to this screen.
                mDb.root.postDelayed({
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }, 100)
            }
        }
    }

    private fun noticeInit() {
        val i = Intent()
        i.action = ("NEW_SYSTEM_INIT_RECIVER")
        sendBroadcast(i)
    }
}
