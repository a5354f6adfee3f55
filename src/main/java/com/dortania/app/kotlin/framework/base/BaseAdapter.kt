/*
 * Generic RecyclerView adapter over a mutable list. Subclasses supply createHolder to build a
 * binding and bindData to fill it. The adapter wraps each binding in a ViewHolder and gives it the
 * item at that position.
 */
package com.dortania.app.kotlin.framework.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The list is held by reference, so callers that change it must notify the adapter themselves.
 */
abstract class BaseAdapter<T: ViewBinding, D>(var datas: ArrayList<D>) : RecyclerView.Adapter<ViewHolder<T, D>>() {
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T, D> {
        return ViewHolder(createHolder(parent))
    }

    abstract fun bindData(mBind: T, item: D)

    abstract fun createHolder(parent: ViewGroup): T

    override fun onBindViewHolder(holder: ViewHolder<T, D>, position: Int) {
        holder.bind(datas[position]) { mBind, item ->
            bindData(mBind, item)
        }

    }
}
