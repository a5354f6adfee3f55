/*
 * Lists AddressItem rows with single selection. The click handler moves the isSele flag stored in
 * each item, refreshes every row, then tells listener. ViewHolder.bind draws the name, colour and
 * check mark from that flag.
 */
package com.dortania.app.kotlin.framework.widget.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.ItemDialogSelectLayoutBinding
import com.dortania.app.kotlin.framework.model.AddressItem
import com.dortania.app.kotlin.framework.utils.OnItemClickListener

/**
 * 底部弹框适配器
 */
class AdapterDialog(var datas: List<AddressItem>, var listener: OnItemClickListener) :
    RecyclerView.Adapter<AdapterDialog.ViewHolder>() {

    /**
     * Index of the selected item, or -1 before any click; it is used to clear the old item's flag.
     */
    var selePosition: Int = -1


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemDialogSelectLayoutBinding.inflate(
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
        holder.bind(datas[position])

        // For example, with selePosition 2, a click on row 5 clears datas[2].isSele, sets
        // selePosition to 5 and marks datas[5]; clicking row 5 again keeps it selected.
        holder.itemView.setOnClickListener {

            // 做单选逻辑
            if (selePosition == -1) {
                selePosition = position
            } else if (position != selePosition) {
                datas[selePosition].isSele = false
                selePosition = position
            }

            datas[position].isSele = true

            // A full refresh is needed because both the old and the new row change.
            notifyDataSetChanged()

            listener.apply {
                onClick(position)
            }
        }
    }


    class ViewHolder( private val mBind: ItemDialogSelectLayoutBinding) : RecyclerView.ViewHolder(
        mBind.root
    ) {

        fun bind(item: AddressItem) {
            mBind.apply {

                mBind.tvContent.run {
                    text = item.currentNodeName
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (item.isSele) R.color.c_main else R.color.c_333
                        )
                    )
                }

                mBind.ivSelect.run {
                    // INVISIBLE keeps the icon's space, so the row layout does not shift when the
                    // selection changes.
                    visibility = if (item.isSele) View.VISIBLE else View.INVISIBLE
                }

            }
        }

    }
}
