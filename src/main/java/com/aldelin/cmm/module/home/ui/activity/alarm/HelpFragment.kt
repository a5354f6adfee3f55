/*
 * Shows a list of help entries, each with a button that calls the entry's contact phone. The view
 * model is shared at activity scope. initData asks it to query the help list, and initView
 * observes its helpDatas, turning each emitted list into static paging data for the adapter.
 */
package com.aldelin.cmm.module.home.ui.activity.alarm

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.dortania.cmm.lib.common.logic.tools.Tools
import com.dortania.cmm.lib.frame.base.BasePagingAdapter
import com.dortania.cmm.lib.frame.base.XListFragment
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleItemHelpLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.Help
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HelpFragment :
    XListFragment<Help, ModuleItemHelpLayoutBinding>() {

    companion object {
        fun newInstance(): HelpFragment {
            val bundle = Bundle()
            val fragment = HelpFragment()
            // The bundle is empty but non-null, which lets the arguments check in initData pass.
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mVM: AlarmViewModel by sharedViewModel()

    override fun initView() {
        super.initView()
        mVM.helpDatas.observe(this) { list ->
            lifecycleScope.launch {
                // submitData suspends, so it runs in lifecycleScope. Each new list replaces the
                // one shown before.
                mAdapter.submitData(PagingData.from(list))
            }
        }
    }

    override fun initData() {
        super.initData()
        // Without arguments, for example when the fragment is built without newInstance, no query
        // is made and the list stays empty.
        arguments ?: return
        mVM.queryHelpList()
    }

    override fun createAdapter(): BasePagingAdapter<Help, ModuleItemHelpLayoutBinding> {
        return BasePagingAdapter<Help, ModuleItemHelpLayoutBinding>(R.layout.module_item_help_layout) { itemDB, item ->
            itemDB.item = item
            // The listener is set again on every bind, so a recycled row calls the phone number of
            // its current item.
            itemDB.btnCall.setOnClickListener {
                Tools.call(item.contactPhone, "1")
            }
        }
    }

}
