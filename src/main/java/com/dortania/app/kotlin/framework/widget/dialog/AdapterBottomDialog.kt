/*
 * Shows one inflated row per entry of datas and reports row clicks to listener by position.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.utils.OnItemClickListener

/**
 * 底部弹框样式
 */
class AdapterBottomDialog(var datas: IntArray, var listener: OnItemClickListener? = null) :
    RecyclerView.Adapter<AdapterBottomDialog.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_dialog_bottom_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // datas only sets the row count; onBindViewHolder reads none of its values.
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With no listener, no click handler is set; otherwise the handler passes the position the
        // row was bound at.
        listener?.apply {
            holder.itemView.setOnClickListener { onClick(position) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
