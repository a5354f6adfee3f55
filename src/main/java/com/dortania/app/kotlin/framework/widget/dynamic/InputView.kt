package com.dortania.app.kotlin.framework.widget.dynamic

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.dortania.app.kotlin.framework.R
import kotlinx.android.synthetic.main.dynamicl_input_view.*

class InputView(modelItem: ModelItem, position: Int, context: Context, isEdit: Boolean = true) : BaseView(modelItem, position, context, isEdit) {
    init {
        LayoutInflater.from(context).inflate(R.layout.dynamicl_input_view, this)
        tv_title.text = modelItem.itemLabel
        modelItem.value?.let {
            // Set before the watcher exists, so loading the stored value does not invoke the
            // callback.
            ed_value.setText(it)
        }
        if (modelItem.itemTextSize > 0) {
            // A size of zero leaves input unlimited; size 8 caps it at eight characters.
            ed_value.filters = arrayOf(InputFilter.LengthFilter(modelItem.itemTextSize))
        }
        // INVISIBLE keeps the marker's space even when not required.
        tv_required.visibility = if (modelItem.isRequired == 1) View.VISIBLE else View.INVISIBLE
        ed_value.isFocusable = isEdit
        ed_value.isClickable = isEdit
        ed_value.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The value and callback change on every edit that stays within the limit, or on
                // all edits when zero.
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
