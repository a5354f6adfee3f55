/*
 * RecyclerView adapter for a single item layout that keeps its items in a plain mutable list and
 * inflates each row through data binding. The holder keeps only the root view; on bind, the
 * binding is fetched back from that view and handed to init along with the item.
 */
package com.dortania.cmm.lib.frame.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * init binds one item to its row's binding and runs on every bind.
 */
open class BaseAdapter<D, DB : ViewDataBinding>(
    @LayoutRes private val itemRes: Int,
    private val init: (DB, D) -> Unit
) : RecyclerView.Adapter<BaseAdapter.BaseHolder>() {

    val datas = mutableListOf<D>()

    /**
     * Redraws the whole list because no changed ranges are reported. The elements of itemDatas are
     * copied into datas, and the list itself is not kept.
     */
    fun addDatas(itemDatas: MutableList<D>) {
        datas.addAll(itemDatas)
        notifyDataSetChanged()
    }

    /**
     * Clearing first and then reusing addDatas means a single full refresh covers both steps.
     */
    fun resetDatas(itemDatas: MutableList<D>) {
        datas.clear()
        addDatas(itemDatas)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val binding = DataBindingUtil.inflate<DB>(
            LayoutInflater.from(parent.context),
            itemRes,
            parent,
            false
        )
        return BaseHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<DB>(holder.itemView)
        // If the view has no binding, the row is left unbound.
        binding?.let { init(it, datas[position]) }
    }

    override fun getItemCount() = datas.size

    class BaseHolder(mDb: ViewDataBinding)
        : RecyclerView.ViewHolder(mDb.root)
}
