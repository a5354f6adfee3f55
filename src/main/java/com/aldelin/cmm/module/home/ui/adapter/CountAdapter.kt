/*
 * Lays out Count items in a grid where each item's type picks one of four data-bound layouts:
 * types 1, 2 and 3 have their own layouts, and any other type uses the label layout. When
 * attached, the adapter installs a span lookup on the grid so types 0 and 3 take two spans and the
 * rest take one. Binding fetches the row's binding from its view, sets the item and hands the
 * binding, item and position to one shared callback. addDatas and resetDatas change the list and
 * refresh all rows.
 */
package com.aldelin.cmm.module.home.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleItemCountInfoLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemCountLabelLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemCountWaitLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemCountWorkLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.Count

class CountAdapter(
    private val block: (binding: ViewDataBinding, item: Count, position: Int) -> Unit
) : RecyclerView.Adapter<com.aldelin.cmm.module.home.ui.adapter.ViewHolder>() {
    /**
     * Same list that datas returns, so edits through datas change what the adapter shows without a
     * notify call.
     */
    private val items = mutableListOf<Count>()
    val datas get() = items

    fun addDatas(itemDatas: List<Count>) {
        items.addAll(itemDatas)
        notifyDataSetChanged()
    }

    fun resetDatas(itemDatas: List<Count>) {
        items.clear()
        addDatas(itemDatas)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Requires the RecyclerView to already have a GridLayoutManager; the unchecked cast throws
     * otherwise, including when no layout manager is set yet.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: with a span count of 2, a type-0 or type-3 item fills a whole row while
                // types 1 and 2 sit two per row.
                val type = getItemViewType(position)
                // 0：标签 3：待办事项
                return if (type == 0 || type == 3) 2 else 1
            }
        }
    }

    /**
     * Type values here must agree with onBindViewHolder and the span lookup; any type other than
     * 1, 2 or 3, such as 0, falls to the label layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.aldelin.cmm.module.home.ui.adapter.ViewHolder {
        return when (viewType) {
            // 个人资料
            1 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.module_item_count_info_layout,
                    parent,
                    false
                )
                com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
            }
            // 工作概况
            2 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.module_item_count_work_layout,
                    parent,
                    false
                )
                com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
            }
            // 待办事项
            3 -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.module_item_count_wait_layout,
                    parent,
                    false
                )
                com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
            }
            // 0：其他
            else -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.module_item_count_label_layout,
                    parent,
                    false
                )
                com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
            }
        }
    }

    /**
     * Each branch repeats getItemViewType and picks the binding class of the layout inflated for
     * that type; a null binding skips the row.
     */
    override fun onBindViewHolder(holder: com.aldelin.cmm.module.home.ui.adapter.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            DataBindingUtil.getBinding<ModuleItemCountInfoLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                // The callback receives the binding as plain ViewDataBinding, so callers must
                // check its concrete class, for example the info binding for type 1, before
                // touching its views.
                block.invoke(it, datas[position], position)
            }
        } else if (getItemViewType(position) == 2) {
            DataBindingUtil.getBinding<ModuleItemCountWorkLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                block.invoke(it, datas[position], position)
            }
        } else if (getItemViewType(position) == 3) {
            DataBindingUtil.getBinding<ModuleItemCountWaitLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                block.invoke(it, datas[position], position)
            }
        } else {
            DataBindingUtil.getBinding<ModuleItemCountLabelLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                block.invoke(it, datas[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position-based ids, so ids shift when items are inserted or removed ahead of a row.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
