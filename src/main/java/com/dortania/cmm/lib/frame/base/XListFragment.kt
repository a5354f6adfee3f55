/*
 * Abstract list screen that binds a subclass-supplied paging adapter to a recycler and reports the
 * refresh load state in a single message view. The message shows loading, error, or empty text,
 * and tapping it retries.
 */
package com.dortania.cmm.lib.frame.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import com.dortania.cmm.lib.frame.R
import com.dortania.cmm.lib.frame.databinding.FragmentListBinding

abstract class XListFragment<ITEM : Any, ITEMDB : ViewDataBinding> : BaseFragment<FragmentListBinding>() {
  lateinit var mAdapter: BasePagingAdapter<ITEM, ITEMDB>
  override fun layoutRes(): Int = R.layout.fragment_list

  override fun initView() {
    super.initView()
    // Must be assigned before the listener and retry calls below use it.
    mAdapter = createAdapter()
    mDb.recycler.adapter = mAdapter.createFooter()
    mDb.tvMessage.setOnClickListener {
      mAdapter.retry()
    }
    mAdapter.addLoadStateListener { loadStates ->
      when (loadStates.refresh) {
        is LoadState.Loading -> {
          mDb.tvMessage.text = "正在加载"
          mDb.tvMessage.visibility = View.VISIBLE
        }
        is LoadState.Error -> {
          mDb.tvMessage.text = "加载错误"
          mDb.tvMessage.visibility = View.VISIBLE
        }
        is LoadState.NotLoading -> {
          // Refresh finishing with zero items counts as the empty case; otherwise the message
          // hides.
          if (mAdapter.itemCount == 0) {
            mDb.tvMessage.text = "暂无数据"
            mDb.tvMessage.visibility = View.VISIBLE
          } else {
            mDb.tvMessage.visibility = View.GONE
          }
        }
      }
    }
  }

  abstract fun createAdapter(): BasePagingAdapter<ITEM, ITEMDB>
}
