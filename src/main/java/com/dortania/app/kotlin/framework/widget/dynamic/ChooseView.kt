/*
 * Row that shows a label, the current value and a required marker, all read from its ModelItem.
 * Tapping the row hands the item to the callback that DynamicLayout sets. onRefresh re-reads the
 * item after a picker has changed its value. In edit mode an arrow is drawn at the end of the
 * value field.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dortania.app.kotlin.framework.R
import com.dortania.app.kotlin.framework.databinding.DynamiclChooseViewBinding

@SuppressLint("SetTextI18n")
class ChooseView:BaseView{
    private lateinit var bind: DynamiclChooseViewBinding

    constructor(modelItem:ModelItem,position:Int,context: Context,isEdit:Boolean = true):super(modelItem ,position,context,isEdit){
        // Inflating with attach set to true makes the bound views children of this row, and it
        // must come before initData, which writes into them.
        bind = DynamiclChooseViewBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener{
            // The callback is read at click time, so DynamicLayout can assign it after
            // construction.
            callback?.invoke(modelItem!!)
        }
        initData()
        if(isEdit){
            val drawable = context.resources.getDrawable(R.mipmap.ic_mvvm_arrow)
            // setCompoundDrawables draws nothing without explicit bounds, so the drawable's own
            // minimum size is applied here.
            drawable.setBounds(0, 0, drawable.minimumWidth,drawable.minimumHeight)
            bind.edValue.setCompoundDrawables(null,null,drawable,null)
        }else {
            bind.edValue.setCompoundDrawables(null,null,null,null)
        }
    }

    fun initData(){
        modelItem?.let {e->
            bind.tvTitle.text = e.itemLabel
            bind.edValue.text = e.value
            // INVISIBLE keeps the marker's layout space even when the field is optional.
            bind.tvRequired.visibility = if(e.isRequired==1){View.VISIBLE}else{View.INVISIBLE}
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        initData()
    }
}
