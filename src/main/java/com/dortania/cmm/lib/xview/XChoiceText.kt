/*
 * Shows a chosen value as TextView text beside a title it paints itself, with a bottom divider
 * and, while isChoiceEnable is true, a right-pointing chevron. Padding keeps the value clear of
 * those drawings, and setting isChoiceEnable recomputes hint and padding from title, vertical and
 * lineWidth, so those must be set first.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.dortania.cmm.lib.xview.utils.getDp
import com.dortania.cmm.lib.xview.utils.getSp

class XChoiceText : TextView {

    var title: String? = null

    var onInverseBind: OnInverseBinding? = null

    /**
     * Every assignment, even of an equal value, calls onBinding on onInverseBind when one is set.
     */
    var xChoivevalue : String? = null
    set(value) {
        field = value
        onInverseBind?.onBinding()
    }


    var lineWidth = getDp(1)

    /**
     * Initialisers bypass the setter, so settingPadding first runs when the constructor assigns
     * the attribute value.
     */
    var isChoiceEnable = true
    set(value) {
        field = value
        settingPadding()
    }

    private val textPaint = Paint()

    private val linePaint = Paint()

    /**
     * Title box: 100dp wide, matching the horizontal left padding, and 44dp tall, matching
     * minHeight.
     */
    private val textRect = Rect(0, 0, getDp(100).toInt(), getDp(44).toInt())

    /* 管控排版 */
    var vertical = false

    var choiceMode = 0

    var bgColor = 0

    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.XChoiceText)
        title = array.getString(R.styleable.XChoiceText_xChoiceTitle) ?: "————————"
        lineWidth = array.getDimension(R.styleable.XChoiceText_xChoiceLineWidth, getDp(1))
        vertical = array.getBoolean(R.styleable.XChoiceText_xChoiceVertical, false)
        choiceMode = array.getInt(R.styleable.XChoiceText_xChoiceMode, 0)
        isChoiceEnable = array.getBoolean(R.styleable.XChoiceText_xChoiceEnable, false)
        bgColor = array.getColor(R.styleable.XChoiceText_xChoiceBackground, 0)
        array.recycle()

        textPaint.apply {
            color = Color.BLACK
            textSize = getDp(14)
            strokeCap = Paint.Cap.ROUND
            this.isAntiAlias = true
            isDither = true
        }

        linePaint.apply {
            color = Color.parseColor("#eeeeee")
            strokeWidth = lineWidth
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            this.isAntiAlias = true
            isDither = true
        }

        paint.textSize = getSp(14)

        minHeight = getDp(44).toInt()
        setTextColor(Color.parseColor("#444444"))
        setBackgroundColor(bgColor)

    }

    private fun settingPadding() {
        hint = if (isChoiceEnable) "请选择" + title else null
        if (vertical) {
            gravity = Gravity.CENTER_VERTICAL
            // The title takes the top 44dp; adding lineWidth to the bottom padding keeps text off
            // the divider.
            setPadding(getDp(15).toInt(), getDp(44).toInt(), getDp(15).toInt(), (getDp(10) + lineWidth).toInt())
        } else {
            gravity = Gravity.RIGHT
            // Right padding widens from 15dp to 25dp to make room for the chevron.
            setPadding(getDp(100).toInt(), getDp(12).toInt(), (if (isChoiceEnable) getDp(25) else getDp(15)).toInt(), (getDp(12) + lineWidth).toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Baseline that centres the title's font box on textRect's centre, 22dp down.
        val y = (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.bottom + textRect.centerY() //文本baseLine 及垂直居中

        canvas?.drawText(title ?: "", (textRect.left + getDp(15).toInt()).toFloat(), y, textPaint)

        linePaint.color = Color.parseColor("#e6e6e6")
        linePaint.strokeWidth = lineWidth
        // A 1dp divider starts 15dp in, aligned with the title; any other width spans the row, and
        // its y of height - lineWidth/2 keeps the whole stroke inside the view.
        canvas?.drawLine(if (lineWidth == getDp(1)) getDp(15) else 0f, (height - lineWidth / 2), (width).toFloat(), (height - lineWidth / 2), linePaint)

        if (isChoiceEnable) {
            linePaint.color = Color.parseColor("#666666")
            linePaint.strokeWidth = getDp(1)
            val path = Path()

            // Chevron tip sits 15dp from the right edge at 22dp down, half the 44dp minimum
            // height.
            path.moveTo(width - getDp(20), getDp(17))
            path.lineTo(width - getDp(15), getDp(22))
            path.lineTo(width - getDp(20), getDp(27))

            canvas?.drawPath(path, linePaint)
        }
    }

    fun onChangeListener(block: (() -> Unit)? = null) {

    }

}
