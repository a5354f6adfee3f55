/*
 * Vertical list that builds one row view per ModelItem and forwards row clicks to a
 * DynamicListener, together with the row's index and ClickAction. After the caller changes an
 * item's value, onRefreshItem redraws the row with that index. isEdit is read only while rows are
 * built, so it must be set before setData.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dortania.app.kotlin.framework.ktx.log

class DynamicLayout : LinearLayout {

    constructor(context: Context) : super(context){orientation = VERTICAL}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){orientation = VERTICAL}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){orientation = VERTICAL}

    var listener:DynamicListener? = null
    var isEdit:Boolean = true

    fun setData(data:List<ModelItem>){
        // Clearing first makes a repeated call replace the form instead of appending to it.
        removeAllViews()
        data.forEachIndexed { index, modelItem ->
            val view = when (modelItem.itemDataType) {
                // Types 1, 2, 3 and 6 share ChooseView, and only the picker that DynamicUtils
                // opens tells them apart.
                1 -> {ChooseView(modelItem,index,context,isEdit)}
                2 -> {ChooseView(modelItem,index,context,isEdit)}
                3 -> {ChooseView(modelItem,index,context,isEdit)}
                4 -> {InputView(modelItem,index,context,isEdit)}
                5 -> {FieldView(modelItem,index,context,isEdit)}
                6 -> {ChooseView(modelItem,index,context,isEdit)}
                else -> {1}
            }
            // Unknown types yield the placeholder 1 and add no row, but they still use up an
            // index. For example, types [4, 9, 1] give rows at positions 0 and 2.
            if(view is BaseView){
                // This reports the row's index in data, which DynamicUtils passes back to
                // onRefreshItem.
                view.callback = {
                    log(it.itemLabel, "===============>>>>>>")
                    listener?.onCallBack(it,view.position,ClickAction)
                }
                addView(view)
            }
        }
    }

    fun onRefreshItem(position:Int){
        // Rows are matched by their index in data; if no row matches, nothing
        // refreshes.
        for (i in 0 until childCount) {
            val it = getChildAt(i)
            if(it is BaseView && it.position == position){
                it.onRefresh()
            }
        }
    }
}
