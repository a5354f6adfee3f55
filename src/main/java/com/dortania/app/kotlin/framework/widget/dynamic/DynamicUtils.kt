/*
 * Handles a row click by opening the matching picker. It writes the chosen value into the
 * ModelItem, then refreshes that row in the DynamicLayout by its position. It also checks required
 * fields and collects all values keyed by item id.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.dortania.app.kotlin.framework.ktx.log
import com.dortania.app.kotlin.framework.ktx.toDateTime
import com.dortania.app.kotlin.framework.ktx.toast
import com.dortania.app.kotlin.framework.widget.dialog.ItemPicker
import com.dortania.app.kotlin.framework.widget.dialog.OnPickerListener
import com.dortania.app.kotlin.framework.widget.dialog.Picker
import com.loper7.date_time_picker.dialog.CardDatePickerDialog

/**
 * 动态属性编辑
 */
object DynamicUtils{

    /**
     * This variant acts only on type 6, a date dialog, and ignores every other type.
     */
    fun onCallBack(modelItem:ModelItem, positionView:Int, activity: Activity, dl: DynamicLayout){
        when (modelItem.itemDataType) {
            6 -> {
                val dialog = CardDatePickerDialog.builder(activity)
                    .setTitle("时间选择")
                    .showBackNow(false)
                    .showFocusDateInfo(false)
                    .setOnChoose {
                        log("DataTime ==============> $it")
                        // The item is changed in place, and the row then redraws from it. Without
                        // onRefreshItem the screen would keep the old text.
                        modelItem.value= toDateTime(it)
                        dl.onRefreshItem(positionView)
                    }
                    .build()
                dialog.show()
            }
        }
    }

    /**
     * Types 1, 2 and 3 open a Picker in manager. Type 6 opens a date dialog only when an activity
     * is given. Types 4 and 5, and type 6 without an activity, do nothing.
     */
    fun onCallBack(modelItem:ModelItem, positionView:Int, manager: FragmentManager, dl: DynamicLayout, activity: Activity?=null){
        when (modelItem.itemDataType) {
            1,2,3 -> {
                val picker  = Picker()
                // Dropping one trailing comma avoids an empty last option: "a,b," becomes "a,b",
                // which gives options a and b. The change is stored back into the item.
                if(modelItem.itemOptValue.endsWith(",")){
                    modelItem.itemOptValue = modelItem.itemOptValue.substring(0,modelItem.itemOptValue.length-1)
                }
                // Each option uses its text as both id and label, so the stored value is the
                // option text.
                val itemList = modelItem.itemOptValue.split(",").map {
                    ItemPicker(it,it)
                } as ArrayList<ItemPicker>
                picker.listen = (object :OnPickerListener{
                    override fun onChange(item: ItemPicker, position: Int) {
                        modelItem.value = item.id
                        dl.onRefreshItem(positionView)
                    }
                })
                picker.setData(itemList)
                picker.show(manager)
            }
            6 -> {
                if(activity != null){
                    val dialog = CardDatePickerDialog.builder(activity)
                        .setTitle("时间选择")
                        .showBackNow(false)
                        .showFocusDateInfo(false)
                        .setOnChoose {
                            log("DataTime ==============> $it")
                            modelItem.value= toDateTime(it)
                            dl.onRefreshItem(positionView)
                        }
                        .build()
                    dialog.show()
                }
            }
        }
    }



    /**
     * Stops at the first required item with an empty value, shows a prompt whose verb depends on
     * the type (choose for 1, 2, 3 and 6, input for 4 and 5) and returns false. A null or empty
     * list counts as valid.
     */
    fun vertifyParams(modelItems:List<ModelItem>?):Boolean{
        modelItems?.forEach { e->
            if(e.isRequired == 1 && e.value.isEmpty()){
                log(e.toString(),"===============》》》》》》》》》》》》")
                toast("请${when(e.itemDataType){
                    1,2,3,6 ->"选择"
                    4,5 -> "输入"
                    else -> "完善"
                }}${e.itemLabel}")
                return false
            }
        }
        return true
    }

    /**
     * LinkedHashMap keeps the input order. With a duplicate id, the last value wins and stays at
     * the first position.
     */
    fun returnResult(modelItems:List<ModelItem>):Map<Long,String?>{
        return LinkedHashMap<Long,String?>().apply {
            modelItems.forEach { e->
                put(e.id,e.value)
            }
        }
    }
}
