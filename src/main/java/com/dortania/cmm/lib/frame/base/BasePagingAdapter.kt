/*
 * Paging adapter for a single item layout that inflates rows with data binding and fills them
 * through init, the same way BaseAdapter does. The create methods each return a ConcatAdapter that
 * wraps this adapter with load-state rows. That wrapper, not this adapter alone, is what the
 * RecyclerView must receive for those rows to appear.
 */
package com.dortania.cmm.lib.frame.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil

open class BasePagingAdapter<D : Any, DB : ViewDataBinding>(
    @LayoutRes val itemRes: Int,
    val init: (DB, D) -> Unit
) : PagingDataAdapter<D, PagingHolder>(object : DiffUtil.ItemCallback<D>() {
    /**
     * Because no pair ever counts as the same item, the diff treats every item in a new list as an
     * insert and every old one as a removal.
     */
    override fun areItemsTheSame(oldItem: D, newItem: D) = false

    override fun areContentsTheSame(oldItem: D, newItem: D) = oldItem === newItem
}) {

    // Holds the latest refresh state, set by the listener that createFooter adds. Since it is
    // lateinit, reading it before that listener has fired throws.
    lateinit var customLoadState: LoadState

    override fun onBindViewHolder(holder: PagingHolder, position: Int) {
        // A null item, as paging yields for a placeholder that has not loaded yet, throws here.
        DataBindingUtil.getBinding<DB>(holder.itemView)?.let { init(it, getItem(position)!!) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PagingHolder(
            DataBindingUtil.inflate<DB>(
                LayoutInflater.from(parent.context),
                itemRes,
                parent,
                false
            )
        )

    // Each call adds one more load-state listener. While a refresh is still loading, the listener
    // returns right after recording the state.
    fun createFooter(): ConcatAdapter {
        addLoadStateListener { loadState ->
            customLoadState = loadState.refresh
            if (loadState.refresh is LoadState.Loading) {
                return@addLoadStateListener
            }
            if (loadState.prepend is LoadState.Error) {
                val prependError = loadState.prepend as LoadState.Error
            } else if (loadState.append is LoadState.Error) {
                val appendError = loadState.append as LoadState.Error
            } else if (loadState.refresh is LoadState.Error) {
                val refreshError = loadState.refresh as LoadState.Error
            }
        }
        return withLoadStateFooter(
            footer = FooterAdapter(this)
        )
    }

    fun createHeader(): ConcatAdapter =
        withLoadStateHeader(FooterAdapter(this))

    fun createHeaderAndFooter(): ConcatAdapter =
        withLoadStateHeaderAndFooter(HeaderAdapter(this), FooterAdapter(this))

}
