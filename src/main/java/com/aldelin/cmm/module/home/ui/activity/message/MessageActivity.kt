/*
 * Shows the message screen. It injects the shared HomeViewModel by Koin and sets its content from
 * module_activity_message, the same layout id that layoutRes reports.
 */
package com.aldelin.cmm.module.home.ui.activity.message

import android.os.Bundle
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityMessageBinding
import com.aldelin.cmm.module.home.ui.activity.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessageActivity : BaseActivity<ModuleActivityMessageBinding, HomeViewModel>() {

    override val mVM: HomeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so whatever the base class does in its onCreate happens
        // before this content view is set.
        setContentView(R.layout.module_activity_message)
    }

    override fun layoutRes(): Int = R.layout.module_activity_message
}
