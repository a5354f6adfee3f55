/*
 * Connects InputLayout form fields to pickers. defaultListener routes each field click to switch.
 * switch then opens a dictionary picker, a date-time dialog, an address dialog or the organization
 * selection screen, depending on the field's input type, and writes the chosen text and value back
 * into the field. In view mode those types open nothing. EditText.onChange forwards each text
 * change as a String.
 */
package com.dortania.app.kotlin.framework.ktx

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.dortania.app.kotlin.framework.ui.select.SelectOrgActivity
import com.dortania.app.kotlin.framework.widget.dialog.AddressDialog
import com.dortania.app.kotlin.framework.widget.dialog.ItemPicker
import com.dortania.app.kotlin.framework.widget.dialog.OnPickerListener
import com.dortania.app.kotlin.framework.widget.dialog.Picker
import com.dortania.app.kotlin.framework.widget.input.InputClickListener
import com.dortania.app.kotlin.framework.widget.input.InputFetters
import com.dortania.app.kotlin.framework.widget.input.InputLayout
import com.dortania.app.kotlin.framework.widget.input.InputType
import com.loper7.date_time_picker.dialog.CardDatePickerDialog

/**
 * 填报表单
 * */
fun InputLayout.defaultListener(activity:AppCompatActivity,action:String = "add") {
    // Replaces any listener already set. action defaults to add, and only view stops switch from
    // opening a picker.
    listener = object : InputClickListener {
        override fun onClick(view: InputFetters) {
            view.switch(activity,action)
        }
    }
}

fun InputFetters.switch(activity:AppCompatActivity,
    action:String? = null,
    block:(()->Unit)? = null
) {

    // Nothing happens when value is null. The input label lets the nested picker listener reach
    // this field model, while this@switch still refers to the InputFetters.
    value?.apply input@{
        when(this.inputType) {
            InputType.DICT -> {
                if(action == "view") {
                    // Because apply is inline, this return leaves switch itself, not just the when
                    // branch.
                    return
                }
                if(dicts.isNullOrEmpty()) {
                    return
                }
                // Each dictionary entry becomes one picker item. An item is preselected only when
                // the field's current value is non-empty and equals the entry's value.
                val items = arrayListOf<ItemPicker>()
                dicts?.forEach {
                    items.add(
                        ItemPicker(
                            it.value,it.content,(this.value.isNotEmpty()&&this.value == it.value),it.paramKtx
                        )
                    )
                }
                Picker().apply {

                    listen = object :OnPickerListener {
                        override fun onChange(item: ItemPicker, position: Int) {
                            // The chosen item's paramKtx is stored on the field model. The
                            // displayed text comes from content and the stored value from id.
                            this@input.paramsKtx = item.paramKtx
                            this@switch.setContent(item.content)
                            this@switch.setValue(item.id)

                        }
                    }

                    // isMore is copied from the field model before the items are set.
                    isMore = this@input.isMore
                    setData(items)
                }.show(activity.supportFragmentManager)
            }
            InputType.DATE -> {
                if(action == "view") {
                    return
                }
                CardDatePickerDialog.builder(activity)
                    .setTitle("时间选择")
                    .showBackNow(false)
                    .showFocusDateInfo(false)
                    .setOnChoose {
                        "DataTime ==============> $it".log()
                        // Both the text and the value become the yyyy-MM-dd HH:mm:ss form of the
                        // chosen epoch milliseconds.
                        this@switch.setContent("${it.toDateTime()}")
                        this@switch.setValue(it.toDateTime())
                    }
                    .build().show()
            }
            InputType.ADDRESS -> {
                if(action == "view") {
                    return
                }
                // The field's paramsKtx is passed to the dialog, and its callback returns the
                // display text and the value separately.
                AddressDialog(paramsKtx) { s, value ->
                    this@switch.setContent(s)
                    this@switch.setValue(value)
                }.show(activity.supportFragmentManager,"")
            }
            InputType.AREA -> {
                if(action == "view") {
                    return
                }
                // Only starts the selection screen; nothing here writes a result into the field.
                SelectOrgActivity.startAction(activity)
            }
            else -> {
                // Other input types run block if one is given. defaultListener passes none, so for
                // them a click does nothing.
                block?.invoke()
            }
        }
    }
}


/**
 * Every text change, including a programmatic setText, passes the full current text to block. A
 * null block makes the watcher do nothing. Each call adds another watcher and does not replace an
 * earlier one.
 */
fun EditText.onChange(block: ((String)->Unit)?) {
    addTextChangedListener(object :TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            block?.invoke(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }
    })
}
