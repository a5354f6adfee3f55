/*
 * Menu screen: three buttons open the gather screen, the record list and a TQRouter-resolved page,
 * and the toolbar back arrow finishes the activity. Only the gather tap is throttled, by
 * lastClick, which keeps the time of the last accepted tap in lastClickTime.
 */
package com.aldelin.cmm.app.newall.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dortania.app.kotlin.framework.databinding.MvvmBaseToolbarLayoutBinding
import com.aldelin.cmm.app.newall.databinding.AllActivityMainBinding
import com.aldelin.cmm.app.newall.ui.gather.GatherActivity
import com.aldelin.cmm.app.newall.ui.record.RecordActivity
import com.aldelin.lib.router.TQRouter

class MainActivity : AppCompatActivity() {
    private var mToolbar: MvvmBaseToolbarLayoutBinding? = null
    var lastClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AllActivityMainBinding.inflate(layoutInflater)
        // Binds the toolbar views from the same root view, so the main layout must contain them.
        mToolbar = MvvmBaseToolbarLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        binding.btnGather.setOnClickListener {
            if(lastClick()) GatherActivity.startAction(this)
        }
        binding.btnRacord.setOnClickListener {
            RecordActivity.startAction(this)
        }
        binding.btnAddress.setOnClickListener {
            val intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/address/plotList", this)
            startActivity(intent)
        }
        mToolbar?.apply {
            ivMvvmBack.setOnClickListener {
                finish()
            }
            tvMvvmTitle.text = "功能模块"
        }
    }

    fun lastClick(): Boolean {
        val time = System.currentTimeMillis()
        // The first tap passes because lastClickTime is 0. A tap 600 ms after an accepted one is
        // refused and leaves the stored time unchanged, so a tap at 1000 ms passes.
        if(lastClickTime <=0 || time - lastClickTime >= 1000){
            lastClickTime = time
            return true
        }
        return false
    }
}
