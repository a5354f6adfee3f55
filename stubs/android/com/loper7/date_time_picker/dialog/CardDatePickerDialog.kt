/*
 * Stand-in for com.github.loper7:DateTimePicker (CardDatePickerDialog), which no registry here
 * serves: a dialog with the platform date and time pickers; "确定" hands the chosen moment, in
 * milliseconds, to the setOnChoose listener. Only the members the app calls.
 */
package com.loper7.date_time_picker.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import java.util.Calendar

class CardDatePickerDialog private constructor(private val builder: Builder) {

    private val dialog: AlertDialog

    init {
        val context = builder.context
        val calendar = Calendar.getInstance()
        val date = DatePicker(context)
        val time = TimePicker(context).apply { setIs24HourView(true) }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(date)
            addView(time)
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(builder.title)
            .setView(content)
            .setNegativeButton("取消", null)
            .setPositiveButton(builder.chooseText) { _, _ ->
                calendar.set(date.year, date.month, date.dayOfMonth, time.hour, time.minute, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                builder.onChoose?.invoke(calendar.timeInMillis)
            }
            .create()
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }

    class Builder(val context: Context) {
        internal var title: String? = null
        internal var chooseText: String = "确定"
        internal var onChoose: ((Long) -> Unit)? = null
        internal var backNow = true
        internal var focusDateInfo = true

        fun setTitle(value: String): Builder = apply { title = value }

        fun showBackNow(b: Boolean): Builder = apply { backNow = b }

        fun showFocusDateInfo(b: Boolean): Builder = apply { focusDateInfo = b }

        fun setOnChoose(text: String = "确定", listener: ((Long) -> Unit)? = null): Builder = apply {
            chooseText = text
            onChoose = listener
        }

        fun build() = CardDatePickerDialog(this)
    }
}
