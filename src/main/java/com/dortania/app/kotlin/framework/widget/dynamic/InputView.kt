/*
 * Renders a ModelItem as a labelled input row and keeps the item's value matched to the typed
 * text. After inflating the binding, it sets the label, the preset value, an optional length limit
 * and the required marker. It then attaches a watcher that stores each qualifying edit and hands
 * the item to the inherited callback, if one exists.
 */
package com.dortania.app.kotlin.framework.widget.dynamic

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.dortania.app.kotlin.framework.databinding.DynamiclInputViewBinding

class InputView(modelItem: ModelItem, position: Int, context: Context, isEdit: Boolean = true) : BaseView(modelItem, position, context, isEdit) {
    init {
        val bind = DynamiclInputViewBinding.inflate(LayoutInflater.from(context), this, true)
        bind.tvTitle.text = modelItem.itemLabel
        modelItem.value?.let {
            bind.edValue.setText(it)
        }
        if (modelItem.itemTextSize > 0) {
            bind.edValue.filters = arrayOf(InputFilter.LengthFilter(modelItem.itemTextSize))
        }
        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        bind.tvRequired.visibility = if (modelItem.isRequired == 1) View.VISIBLE else View.INVISIBLE
        bind.edValue.isFocusable = isEdit
        bind.edValue.isClickable = isEdit
        bind.edValue.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Stores the text only when it fits itemTextSize, or when itemTextSize is 0; for
                // example, a size of 5 accepts "abcde".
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
