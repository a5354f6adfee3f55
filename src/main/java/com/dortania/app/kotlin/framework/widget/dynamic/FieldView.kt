package com.dortania.app.kotlin.framework.widget.dynamic

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.dortania.app.kotlin.framework.R
import kotlinx.android.synthetic.main.dynamicl_field_view.*

class FieldView(modelItem: ModelItem, position: Int, context: Context, isEdit: Boolean = true) : BaseView(modelItem, position, context, isEdit) {
    init {
        // Filled before the watcher is attached, so the starting value does not fire the callback.
        LayoutInflater.from(context).inflate(R.layout.dynamicl_field_view, this)
        tv_title.text = modelItem.itemLabel
        modelItem.value?.let {
            ed_value.setText(it)
        }
        if (modelItem.itemTextSize > 0) {
            // Only a positive size caps input; with size 5, typing stops at five characters.
            ed_value.filters = arrayOf(InputFilter.LengthFilter(modelItem.itemTextSize))
        }
        // INVISIBLE rather than GONE keeps the marker's space reserved.
        tv_required.visibility = if (modelItem.isRequired == 1) View.VISIBLE else View.INVISIBLE
        ed_value.isFocusable = isEdit
        ed_value.isClickable = isEdit
        ed_value.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit within the limit, or any edit when the limit is zero, updates the
                // value and notifies the callback.
                if (s != null && (s.length <= modelItem.itemTextSize || modelItem.itemTextSize == 0)) {
                    modelItem.value = s.toString()
                    callback?.invoke(modelItem)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }
}
