/*
 * Shows ConfigModel rows in a RecyclerView. Each row shows the model name, a count badge when the
 * count is nonzero, and a highlight color when the model is selected. A click reports only the row
 * position to the listener, so the caller looks up the item in datas itself.
 */
package com.aldelin.cmm.app.newall.ui.business

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dortania.app.kotlin.framework.utils.OnItemClickListener
import com.aldelin.cmm.app.newall.R
import com.aldelin.cmm.app.newall.databinding.AllItemBusinessLayoutBinding
import com.aldelin.cmm.app.newall.logic.model.ConfigModel

class BusinessAdapter(
    var datas: List<ConfigModel>,
    val listener: OnItemClickListener? = null,
    val showRight: Boolean = true
) :
    RecyclerView.Adapter<BusinessAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AllItemBusinessLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datas[position], showRight)
        // The listener receives the position captured at this bind. With a null listener, the
        // click does nothing.
        holder.itemView.setOnClickListener {
            listener?.onClick(position)
        }
    }

    class ViewHolder(private val itemBind: AllItemBusinessLayoutBinding) :
        RecyclerView.ViewHolder(itemBind.root) {
        fun bind(item: ConfigModel, showRight: Boolean) {
            if (item.count != 0) {
                itemBind.tvCount.isVisible = true
                itemBind.tvCount.text = "${item.count}"
            } else {
                // GONE rather than INVISIBLE, so a zero count leaves no empty badge space in the
                // row.
                itemBind.tvCount.isGone = true
            }
            itemBind.tvContent.text = item.modelName
            if (item.isSele) {
                itemBind.tvContent.setTextColor(ContextCompat.getColor(itemBind.root.context, R.color.c_main))
            } else {
                itemBind.tvContent.setTextColor(ContextCompat.getColor(itemBind.root.context, R.color.c_333))
            }
        }
    }
}
