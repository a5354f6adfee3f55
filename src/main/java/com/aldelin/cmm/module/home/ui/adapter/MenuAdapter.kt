/*
 * Shows MenuItem entries in a grid as either menu tiles (type 0) or label rows (any other type),
 * with tiles spanning one column and labels four. Two flags shape tile binding: isEdit or
 * onlyRemove makes the check icon visible, and onlyRemove is also passed into the tile's binding.
 * startEdit sets isEdit and refreshes every row. The per-tile callback runs only for type-0 items.
 */
package com.aldelin.cmm.module.home.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleItemMenuLabelLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemMenuLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.MenuItem

/**
 * Changing isEdit or onlyRemove directly takes effect only on the next bind; startEdit is the only
 * method here that also refreshes.
 */
class MenuAdapter(
    var isEdit: Boolean = false,
    var onlyRemove: Boolean = false,
    private val block: (binding: ModuleItemMenuLayoutBinding, item: MenuItem, position: Int) -> Unit
) : RecyclerView.Adapter<com.aldelin.cmm.module.home.ui.adapter.ViewHolder>() {
    private val items = mutableListOf<MenuItem>()

    val datas get() = items

    fun addDatas(itemDatas: List<MenuItem>) {
        items.addAll(itemDatas)
        notifyDataSetChanged()
    }

    fun resetDatas(itemDatas: List<MenuItem>) {
        items.clear()
        addDatas(itemDatas)
    }

    fun startEdit(edit: Boolean) {
        isEdit = edit
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Throws unless the RecyclerView already uses a GridLayoutManager. With a span count of 4,
        // tiles sit four per row and each label fills one row.
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (getItemViewType(position) == 0) {
                    1
                } else {
                    4
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):com.aldelin.cmm.module.home.ui.adapter.ViewHolder {
        return if (viewType == 0) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.module_item_menu_layout,
                parent,
                false
            )
            com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.module_item_menu_label_layout,
                parent,
                false
            )
            com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: com.aldelin.cmm.module.home.ui.adapter.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            DataBindingUtil.getBinding<ModuleItemMenuLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                it.onlyRemove = onlyRemove
                // Example: isEdit false and onlyRemove true still shows the icon; both false hides
                // it with GONE, so it takes no space.
                it.ivChecked.visibility = if (isEdit || onlyRemove) View.VISIBLE else View.GONE
                block.invoke(it, datas[position], position)
            }
        } else if (getItemViewType(position) == 1) {
            DataBindingUtil.getBinding<ModuleItemMenuLabelLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
