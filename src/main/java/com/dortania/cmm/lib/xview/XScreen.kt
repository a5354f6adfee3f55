/*
 * A horizontal filter bar that, in its constructor, turns each ScreenItem in screenDatas into an
 * equal-width tab and reports taps to listener with the tab's index. The tabs are built only once,
 * so assigning screenDatas afterwards does not change the bar, while listener is looked up at tap
 * time and can be set at any point.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dortania.cmm.lib.xview.model.ScreenItem
import com.dortania.cmm.lib.xview.utils.OnCustomChangeListener
import com.dortania.cmm.lib.xview.utils.getDp

class XScreen : LinearLayout {

    var screenDatas: List<ScreenItem> = listOf(ScreenItem(0, "办理状态"), ScreenItem(0, "办结状态"), ScreenItem(2, "开始时间"))

    var listener: OnCustomChangeListener? = null

    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
        gravity = Gravity.CENTER_VERTICAL
        elevation = getDp(0.5)

        for (i in screenDatas.indices) {

            val item = screenDatas[i]

            // A 1dp by 25dp grey divider goes before every tab but the first, so three items give
            // five children.
            if (i != 0) {
                val spaceView = View(context).apply {
                    layoutParams = LayoutParams(getDp(1).toInt(), getDp(25).toInt())
                    setBackgroundColor(Color.parseColor("#dddddd"))
                }
                addView(spaceView)
            }

            val textView = TextView(context).apply {
                text = item.title
                height = getDp(40).toInt()
                gravity = Gravity.CENTER
                setBackgroundColor(Color.WHITE)
                textSize = 12f
                tag = i

                // Zero width with weight 1 shares the width left after the dividers equally among
                // the tabs.
                layoutParams = LayoutParams(0, getDp(40).toInt()).apply {
                    weight = 1f
                }

                setOnClickListener {
                    listener?.onChange(it, i)
                }
            }

            addView(textView)
        }
    }

}
