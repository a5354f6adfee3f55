/*
 * An EditText that paints its own title at the left or top and a bottom divider, using a 44dp-tall
 * title box and padding that keeps typed text clear of both. Padding is fixed once in the
 * constructor from vertical and lineWidth, while title changes trigger a redraw and isEditEnable
 * changes refresh the hint.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import com.dortania.cmm.lib.xview.utils.getDp
import com.dortania.cmm.lib.xview.utils.getSp

class XEditText : EditText {

    var title = ""
    set(value) {
        field = value
        // Redraws so onDraw paints the new title text.
        invalidate()
    }


    var lineWidth = getDp(1)

    var isEditEnable = true
        set(value) {
            field = value
            setting()
        }

    private val textPaint = Paint()

    private val linePaint = Paint()

    private val textRect = Rect(0, 0, getDp(100).toInt(), getDp(44).toInt())

    /* 管控排版 */
    var vertical = false

    var bgColor = 0

    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.XEditText)
        title = array.getString(R.styleable.XEditText_xEditTitle) ?: "————————"
        lineWidth = array.getDimension(R.styleable.XEditText_xEditLineWidth, getDp(1))
        vertical = array.getBoolean(R.styleable.XEditText_xEditVertical, false)
        // Assigned after title so the hint built by setting() includes the title from attributes.
        isEditEnable = array.getBoolean(R.styleable.XEditText_xEditEnable, false)
        bgColor = array.getColor(R.styleable.XEditText_xEditBackground, 0)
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
            this.isAntiAlias = true
            isDither = true
        }

        paint.textSize = getSp(14)

        minHeight = getDp(44).toInt()
        setTextColor(Color.parseColor("#444444"))
        setBackgroundColor(bgColor)

        // Padding is chosen once here; changing vertical or lineWidth later does not reapply it.
        if (vertical) {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(getDp(15).toInt(), getDp(44).toInt(), getDp(15).toInt(), (getDp(10) + lineWidth).toInt())
        } else {
            gravity = Gravity.RIGHT
            setPadding(getDp(100).toInt(), getDp(12).toInt(), getDp(15).toInt(), (getDp(12) + lineWidth).toInt())
        }


    }

    fun setting() {
        if (isEditEnable) {
            // When disabled, the existing hint is left unchanged.
            hint = "请填写" + title
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val y = (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) / 2 - textPaint.fontMetrics.bottom + textRect.centerY() //文本baseLine 及垂直居中

        canvas?.drawText(title, (textRect.left + getDp(15).toInt()).toFloat(), y, textPaint)

        // A 1dp divider is inset 15dp to line up with the title, other widths span the row, and it
        // is drawn lineWidth/2 above the bottom edge so the whole stroke stays inside the view.
        canvas?.drawLine(if (lineWidth == getDp(1)) getDp(15) else 0f, (height - lineWidth / 2), (width).toFloat(), (height - lineWidth / 2), linePaint)
    }

}
