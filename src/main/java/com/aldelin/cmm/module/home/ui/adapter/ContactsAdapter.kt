/*
 * Shows a flat list of Tree items, drawing each with a person layout when its type is 1 and a
 * group layout for every other type. Rows are inflated through data binding. At bind time the
 * binding is fetched back from the row view, given the item, and passed with the item and position
 * to the matching caller callback. addDatas and resetDatas load the list, and each call refreshes
 * every row.
 */
package com.aldelin.cmm.module.home.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.aldelin.cmm.module.home.R
import com.aldelin.cmm.module.home.databinding.ModuleItemContactsGroupLayoutBinding
import com.aldelin.cmm.module.home.databinding.ModuleItemContactsPersonLayoutBinding
import com.aldelin.cmm.module.home.logic.pojo.Tree

class ContactsAdapter(
    private val blockGroup: (binding: ModuleItemContactsGroupLayoutBinding, item: Tree, position: Int) -> Unit,
    private val blockPerson: (binding: ModuleItemContactsPersonLayoutBinding, item: Tree, position: Int) -> Unit,
) : RecyclerView.Adapter<com.aldelin.cmm.module.home.ui.adapter.ViewHolder>() {
    /**
     * Backing list; datas returns this same list, so changes made through it are not followed by
     * any notify call here.
     */
    private val items = mutableListOf<Tree>()
    val datas get() = items

    fun addDatas(itemDatas: List<Tree>) {
        items.addAll(itemDatas)
        notifyDataSetChanged()
    }

    /**
     * Clearing first and then delegating to addDatas means an empty input leaves the list empty
     * and still triggers a full refresh.
     */
    fun resetDatas(itemDatas: List<Tree>) {
        items.clear()
        addDatas(itemDatas)
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): com.aldelin.cmm.module.home.ui.adapter.ViewHolder {
        return if (viewType == 1) {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.module_item_contacts_person_layout,
                    parent,
                    false
                )
            com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
        } else {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.module_item_contacts_group_layout,
                    parent,
                    false
                )
            com.aldelin.cmm.module.home.ui.adapter.ViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: com.aldelin.cmm.module.home.ui.adapter.ViewHolder, position: Int) {
        // Uses the same type test as onCreateViewHolder so the binding class matches the inflated
        // layout; if the view has no binding, getBinding gives null and the let block is skipped.
        if (getItemViewType(position) == 1) {
            DataBindingUtil.getBinding<ModuleItemContactsPersonLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                blockPerson.invoke(it, datas[position], position)
            }
        } else {
            DataBindingUtil.getBinding<ModuleItemContactsGroupLayoutBinding>(holder.itemView)?.let {
                it.item = datas[position]
                blockGroup.invoke(it, datas[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal the position, so an item's id changes whenever rows before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
