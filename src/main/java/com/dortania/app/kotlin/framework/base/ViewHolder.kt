package com.dortania.app.kotlin.framework.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holds one row's binding; bind hands it and the row's item to the adapter's block.
 */
class ViewHolder<T : ViewBinding, D>(val mBind: T) : RecyclerView.ViewHolder(mBind.root) {
    fun bind(item: D, block: (T, D) -> Unit) {
        block(mBind, item)
    }
}
