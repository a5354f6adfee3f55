/*
 * Base screen for paged lists shown in a pull-to-refresh layout. A pull or autoRefresh sets page
 * to 1 and a load-more raises it, then the subclass's loadData runs. Results arrive through the
 * view model's datas LiveData, and the observer merges them into the shared list: page 1 replaces
 * the list and later pages append. An empty list or a failedLoading call shows a default panel
 * whose button restarts from page one. Subclasses supply loadData, item inflation and item
 * binding.
 */
package com.dortania.app.kotlin.framework.base

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.MvvmBaseRefreshLayoutBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

abstract class BaseListActivity<VM : BaseListViewModel<D>, IB : ViewBinding, D> :
    BaseViewModelActivity<ViewBinding, VM>(), OnRefreshLoadMoreListener {
    var mRefreshBinding: MvvmBaseRefreshLayoutBinding? = null
    val datas: ArrayList<D> = ArrayList()
    /**
     * Starts at -1, so nothing counts as page one until onRefresh sets it. onLoadMore then counts
     * 2, 3 and so on.
     */
    var page = -1
    val rows = 20
    /**
     * Wraps this same datas list, so the observer's clear and addAll are what the adapter shows
     * after notifyDataSetChanged.
     */
    val adapter: BaseAdapter<IB, D> = object : BaseAdapter<IB, D>(datas) {
        override fun bindData(mBind: IB, item: D) {
            onBinItem(mBind, item)
            mBind.root.setOnClickListener {
                onClickItem(item)
            }
        }

        override fun createHolder(parent: ViewGroup): IB {
            return onCreateHolder(parent)
        }

    }


    override fun initView() {
        // Expects the base class's bound layout to have the refresh layout as its root. If mBind
        // is null, every later refresh step is skipped.
        mRefreshBinding = mBind?.root?.let { MvvmBaseRefreshLayoutBinding.bind(it) }
        mRefreshBinding?.let { mBind ->
            mBind.refresh.setOnRefreshLoadMoreListener(this)
            mBind.recycler.layoutManager = LinearLayoutManager(this)
            mBind.recycler.adapter = adapter
            mBind.btnReset.setOnClickListener {
                autoRefresh()
                mBind.llDefault.visibility = View.GONE
            }
        }
        mVM.datas.observe(this) {
            mRefreshBinding?.let { mBind ->
                if (page == 1) {
                    datas.clear()
                    mBind.refresh.finishRefresh()
                } else if (page > 1) {
                    mBind.refresh.finishLoadMore()
                }
                datas.addAll(it)
                adapter.notifyDataSetChanged()
                // Checks the merged list, so an empty later page added to existing rows keeps
                // those rows and hides the panel.
                if (datas.size == 0) {
                    mBind.ivEmpty.setImageResource(R.mipmap.ic_mvvm_empty_no_data)
                    mBind.tvDefault.text = "暂无数据"
                    mBind.btnReset.setBackgroundResource(R.drawable.mvvm_shape_ract_line_main)
                    mBind.btnReset.setTextColor(ContextCompat.getColor(this, R.color.c_main))
                    mBind.btnReset.text = "点击刷新"
                    mBind.llDefault.visibility = View.VISIBLE
                } else {
                    mBind.llDefault.visibility = View.GONE
                }
            }
        }

    }

    override fun initData() {
        super.initData()
        autoRefresh()
    }

    fun autoRefresh() {
        mRefreshBinding?.let { mBind ->
            mBind.refresh.autoRefresh()
            mBind.llDefault.visibility = View.GONE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        loadData()
    }

    abstract fun loadData()

    abstract fun onCreateHolder(parent: ViewGroup): IB

    abstract fun onBinItem(mBind: IB, item: D)

    open fun onClickItem(item: D) {

    }


    /**
     * A failed load-more steps the page back, so if page 3 fails it returns to 2 and the next
     * load-more asks for 3 again. A failed refresh leaves page at 1.
     */
    override fun failedLoading(e: String) {
        super.failedLoading(e)
        mRefreshBinding?.let { mBind ->
            mBind.refresh.finishRefresh(false)
            if (page > 1) {
                mBind.refresh.finishLoadMore(false)
                page -= 1
            }
            mBind.tvDefault.text = e
            mBind.llDefault.visibility = View.VISIBLE
            mBind.btnReset.setBackgroundResource(R.drawable.mvvm_shape_ract_red)
            mBind.btnReset.setTextColor(ContextCompat.getColor(this, R.color.c_white))
            mBind.btnReset.text = "点击重试"
        }

    }

    override fun showLoading() {

    }


}
