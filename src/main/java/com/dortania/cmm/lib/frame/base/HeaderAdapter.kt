/*
 * Shows a single header text while a page load is in progress or has failed, and hides it once
 * loading settles.
 */
package com.dortania.cmm.lib.frame.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dortania.cmm.lib.frame.databinding.PagingHeaderLayoutBinding

class HeaderAdapter(private val adapter: PagingDataAdapter<*, *>) : LoadStateAdapter<HeaderAdapter.HeaderHolder>() {
  override fun onBindViewHolder(holder: HeaderHolder, loadState: LoadState) {
    holder.bindState(loadState, adapter)
  }

  override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): HeaderHolder {
    val v = PagingHeaderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return HeaderHolder(v)
  }

  class HeaderHolder(private val binding: PagingHeaderLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindState(loadState: LoadState, adapter: PagingDataAdapter<*, *>) {
      // Loading and Error both make the text visible; NotLoading hides it, so one layout serves
      // both the busy and failed cases.
      when (loadState) {
        is LoadState.NotLoading -> binding.tvFooter.visibility = View.GONE
        is LoadState.Loading -> binding.tvFooter.visibility = View.VISIBLE
        is LoadState.Error -> binding.tvFooter.visibility = View.VISIBLE
      }
    }
  }
}
