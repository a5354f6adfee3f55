/*
 * Shows one ModelItem as a titled text box and copies each accepted edit back into the item. The
 * constructor fills the title, current value, length cap and required marker, then registers a
 * watcher that writes modelItem.value and passes the item to the inherited callback, if one is
 * set.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.dortania.app.kotlin.framework.databinding.DynamiclFieldViewBinding

class FieldView(modelItem: ModelItem, position: Int, context: Context, isEdit: Boolean = true) : BaseView(modelItem, position, context, isEdit) {
    init {
        val bind = DynamiclFieldViewBinding.inflate(LayoutInflater.from(context), this, true)
        bind.tvTitle.text = modelItem.itemLabel
        modelItem.value?.let {
            bind.edValue.setText(it)
        }
        // A size of 0 applies no cap; with a size of 10, the filter drops any input past ten
        // characters.
        if (modelItem.itemTextSize > 0) {
            bind.edValue.filters = arrayOf(InputFilter.LengthFilter(modelItem.itemTextSize))
        }
        bind.tvRequired.visibility = if (modelItem.isRequired == 1) View.VISIBLE else View.INVISIBLE
        // When isEdit is false, the box cannot take focus or clicks, so it stays read-only.
        bind.edValue.isFocusable = isEdit
        bind.edValue.isClickable = isEdit
        bind.edValue.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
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
