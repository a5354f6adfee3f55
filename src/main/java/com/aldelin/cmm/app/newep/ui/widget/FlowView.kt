/*
 * Builds a horizontal row of tags from a list of type codes: each setData call clears the row and
 * adds one centred TextView per code, with its background and text colour both looked up from that
 * code.
 */
package com.aldelin.cmm.app.newep.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dortania.app.kotlin.framework.ktx.dp
import com.dortania.app.kotlin.framework.ktx.log
import com.aldelin.cmm.app.newep.util.getBackgrounByType
import com.aldelin.cmm.app.newep.util.getTextColorByType

class FlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setData(datas: List<String>?) {
        // Clearing first means each call replaces the row rather than appending to it, and a null
        // list leaves the row empty.
        removeAllViews()
        datas?.forEach {
            val textView = TextView(context).apply {
                gravity = Gravity.CENTER
                setPadding(10.dp, 0, 10.dp, 0)
                // Each entry must be an integer string, because toInt() throws
                // NumberFormatException otherwise. The same number selects both the background and
                // the text colour, while unknown codes still get the fallback label.
                setBackgroundResource(it.toInt().getBackgrounByType())
                val pollutionSourceType = when (it) {
                    "0" -> "工业源"
                    "1" -> "农业源"
                    "2" -> "生活源"
                    "3" -> "集中式"
                    "4" -> "移动源"
                    else -> "其他"
                }
                log("FlowLayout --------------> " + pollutionSourceType)
                text = pollutionSourceType
                setTextColor(it.toInt().getTextColorByType())
            }
            addView(textView)
        }

    }


}
