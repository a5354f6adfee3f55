/*
 * Shows a list of alarm entries, each with a nested list of users who can be phoned, plus a button
 * fixed along the bottom. Data flows from the AlarmViewModel shared with the activity: initData
 * asks it to load, and the observer set up in initView turns each emitted list into paging data
 * for the adapter.
 */
package com.aldelin.cmm.module.home.ui.activity.alarm

import android.os.Bundle
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.BaseAdapter
import com.dortania.cmm.lib.frame.base.BasePagingAdapter
import com.dortania.cmm.lib.frame.base.XListFragment
import com.dortania.cmm.lib.frame.ext.getDp
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleItemAlarmLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemAlarmUserLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.Alarm
import com.aldelin.cmm.module.home.logic.pojo.AlarmUser
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AlarmFragment : XListFragment<Alarm, ModuleItemAlarmLayoutBinding>() {

    // ViewModel shared with the hosting activity
    private val mVM: AlarmViewModel by sharedViewModel()

    companion object {
        // The empty Bundle is what lets initData's arguments check pass and start the query.
        fun newInstance(): AlarmFragment {
            val args = Bundle()
            val fragment = AlarmFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        // The 60dp bottom padding keeps the last rows scrollable above the added button, which
        // takes 50dp (40dp height plus 10dp bottom margin).
        mDb.recycler.setPadding(0, 0, 0, getDp(60))
        (mDb.root as ConstraintLayout).addView(Button(context).apply {
            // -1 is MATCH_PARENT width; 15dp side margins inset it, and it is pinned only to the
            // bottom of R.id.cl_root.
            layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(-1, getDp(40)).apply {
                bottomToBottom = R.id.cl_root
                leftMargin = getDp(15)
                rightMargin = getDp(15)
                bottomMargin = getDp(10)
            }
            setBackgroundResource(R.drawable.shape_rect_main)
            setTextColor(ContextCompat.getColor(context, R.color.c_white))
            textSize = 12f
            text = "直接拨打110"
            setOnClickListener {
                // Dials the fixed number through the same Tools.call the per-user buttons use,
                // with the same second argument.
                Tools.call("110", "1")
            }
        })
        // Every emission replaces the whole list; it is wrapped as static PagingData and submitted
        // inside lifecycleScope because submitData suspends.
        mVM.alarmDatas.observe(this) {
            lifecycleScope.launch {
                mAdapter.submitData(PagingData.from(it))
            }
        }
    }

    override fun initData() {
        super.initData()
        // A fragment created without arguments never requests data, so its list stays empty.
        if (arguments != null) mVM.queryAlarmList()
    }

    /**
     * Each bound alarm row gets a fresh nested adapter filled from its own userList, so a recycled
     * row never shows the previous item's users.
     */
    override fun createAdapter(): BasePagingAdapter<Alarm, ModuleItemAlarmLayoutBinding> {
        return BasePagingAdapter<Alarm, ModuleItemAlarmLayoutBinding>(
            R.layout.module_item_alarm_layout,
            init = { itemDB, item ->
                itemDB.item = item

                itemDB.recycler.adapter =
                    BaseAdapter<AlarmUser, ModuleItemAlarmUserLayoutBinding>(
                        R.layout.module_item_alarm_user_layout,
                        init = { userDb, user ->
                            userDb.user = user
                            userDb.btnCall.setOnClickListener {
                                // Dials the mobile number of the user bound to this row.
                                Tools.call(user.mobile, "1")
                            }
                        }).apply { resetDatas(item.userList) }
            })
    }

}
