package com.dortania.cmm.lib.frame.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dortania.cmm.lib.frame.databinding.PagingHeaderLayoutBinding

/**
 * 列表底部的加载状态：加载中显示“正在加载”，出错时显示原因，点击重试。
 */
class FooterAdapter(private val adapter: PagingDataAdapter<*, *>) : LoadStateAdapter<FooterAdapter.FooterHolder>() {
  override fun onBindViewHolder(holder: FooterHolder, loadState: LoadState) {
    holder.bindState(loadState, adapter)
  }

  override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FooterHolder {
    val v = PagingHeaderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return FooterHolder(v)
  }

  class FooterHolder(private val binding: PagingHeaderLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindState(loadState: LoadState, adapter: PagingDataAdapter<*, *>) {
      when (loadState) {
        is LoadState.NotLoading -> binding.tvFooter.visibility = View.GONE
        is LoadState.Loading -> {
          binding.tvFooter.text = "正在加载"
          binding.tvFooter.visibility = View.VISIBLE
          binding.tvFooter.setOnClickListener(null)
        }
        is LoadState.Error -> {
          binding.tvFooter.text = loadState.error.message ?: "加载错误"
          binding.tvFooter.visibility = View.VISIBLE
          binding.tvFooter.setOnClickListener { adapter.retry() }
        }
      }
    }
  }
}
