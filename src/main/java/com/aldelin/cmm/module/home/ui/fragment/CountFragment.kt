/*
 * Shows a list of count tiles backed by CountViewModel. initView wires the loading state and the
 * adapter, then observes the view model's list and hands each new value to the adapter. initData
 * then asks the view model to fetch the counts. Tapping a tile whose router is set opens that
 * route with toWebActivity; tiles without a router do nothing.
 */
package com.aldelin.cmm.module.home.ui.fragment

import androidx.recyclerview.widget.SimpleItemAnimator
import com.dortania.cmm.lib.frame.base.BaseFragment
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleFragmentCountBinding
import com.aldelin.cmm.module.home.logic.tools.toWebActivity
import com.aldelin.cmm.module.home.ui.adapter.CountAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountFragment : BaseFragment<ModuleFragmentCountBinding>() {
    private val mVM: CountViewModel by viewModel()
    private val countAdapter: CountAdapter = CountAdapter { db, item, pos ->
        db.root.setOnClickListener {
            item.router?.run { toWebActivity(this) }
        }
    }.apply {
        this.setHasStableIds(true)
    }

    override fun layoutRes(): Int {
        return R.layout.module_fragment_count
    }

    override fun initView() {
        super.initView()
        initLoadingState(mVM.state)

        (mDb.recycler.itemAnimator as SimpleItemAnimator).apply {
            this.supportsChangeAnimations = false
            this.changeDuration = 0
        }
        mDb.recycler.adapter = countAdapter
        mVM.countDatas.observe(this) {
            countAdapter.resetDatas(it)
        }
    }

    override fun initData() {
        super.initData()
        mVM.queryAllCount()
    }

}
