/*
 * Screen with two tabs on a ViewPager2: page 0 holds AlarmFragment and page 1 holds HelpFragment.
 * The view model comes from Koin, and the title bar's back action finishes the activity.
 */
package com.aldelin.cmm.module.home.ui.activity.alarm

import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.dortania.cmm.lib.frame.base.BaseActivity
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleActivityAlarmBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmActivity:BaseActivity<ModuleActivityAlarmBinding, AlarmViewModel>(){

    override val mVM: AlarmViewModel by viewModel()

    private val vpAdapter by lazy {
        object : FragmentStateAdapter(this@AlarmActivity) {
            override fun getItemCount() = 2

            /**
             * getItemCount is 2, so only positions 0 and 1 occur; the else branch just completes
             * the when.
             */
            override fun createFragment(position: Int) = when(position) {
                0 -> AlarmFragment.newInstance()
                1 -> HelpFragment.newInstance()
                else -> AlarmFragment.newInstance()
            }
        }
    }



    override fun layoutRes() = R.layout.module_activity_alarm

    override fun initView() {
        super.initView()
        mDb.tb.setTitleBarClickBackListener {
            finish()
        }
        mDb.vp.adapter = vpAdapter
        // The adapter is set first because attach reads the page count from the ViewPager2's
        // adapter.
        TabLayoutMediator(mDb.tabs,mDb.vp,true, true){
            tab, position ->
            tab.text = when(position) {
                0 ->  "一键报警"
                1 ->  "一键求助"
                else -> ""
            }

        }.attach()
    }
}
