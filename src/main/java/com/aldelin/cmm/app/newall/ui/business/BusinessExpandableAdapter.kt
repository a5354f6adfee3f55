/*
 * Shows ConfigModel entries as rows. An entry with a nonempty modelVOList is drawn as a parent
 * header, and any other entry as a selectable leaf with a plus or minus icon. Every click passes
 * only the row position to the required listener. The caller handles any selection change, and it
 * must update datas and notify the adapter.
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
import com.aldelin.cmm.app.newall.databinding.AllItemBusinessFoldLayoutBinding
import com.aldelin.cmm.app.newall.logic.model.ConfigModel

class BusinessExpandableAdapter(
    var datas: List<ConfigModel>,
    val listener: OnItemClickListener
) :
    RecyclerView.Adapter<BusinessExpandableAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AllItemBusinessFoldLayoutBinding.inflate(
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
        holder.itemView.setOnClickListener {
            listener.onClick(position)
        }
    }

    class ViewHolder(private val mBind: AllItemBusinessFoldLayoutBinding) :
        RecyclerView.ViewHolder(mBind.root) {
        fun bind(item: ConfigModel) {
            // Each branch sets the visibility of all three views, because a recycled holder keeps
            // whatever state the previous row left.
            if (item.modelVOList.size>0){
                mBind.tvParent.isVisible=true
                mBind.tvContent.isGone=true
                mBind.ivRight.isGone=true
                mBind.tvParent.text=item.modelName
            }else{
                mBind.tvParent.isGone=true
                mBind.tvContent.isVisible=true
                mBind.ivRight.isVisible=true
                mBind.tvContent.text=item.modelName
                // Selected leaves use the main color and the minus icon; unselected ones use gray
                // and the plus icon.
                mBind.tvContent.setTextColor(ContextCompat.getColor(mBind.tvContent.context,if(item.isSele) R.color.c_main else R.color.c_666))
                mBind.ivRight.setImageResource(if(item.isSele) R.drawable.ic_circle_minus else R.drawable.ic_circle_plus_gray)
            }
        }
    }
}
