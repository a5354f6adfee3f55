/*
 * Draws a list of strings as outlined, pill-shaped tags that flow left to right and wrap to a new
 * row when the next tag would pass the content width. onMeasure turns the list into one Rect per
 * string in reacts and sets the height from the last row. onDraw then paints each Rect with the
 * string at the same index, so the two lists must stay in step.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.dortania.cmm.lib.xview.utils.getDp

/**
 * @name XTags
 * @description 流式布局
 */
class XTags @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attr, defStyle) {

    /**
     * All sizes below are pixels: defaults pass through getDp, and XML values pass through
     * getDimension.
     */
    private var tabItemHeight = 30.getDp()
    private var tabItemSpec = 5.getDp()
    private var tabTextSize = 14.getDp()
    private var tabLineColor = Color.BLACK
    private var tabLineWidth = 1.getDp()
    private var tabTextColor = Color.BLACK
    private var tabTextPadding = 5.getDp()
    private val textPaint = Paint();
    private val linePaint = Paint();

    init {
        var typedArray = context.obtainStyledAttributes(attr, R.styleable.XTags)
        tabLineColor = typedArray.getColor(R.styleable.XTags_xTagLineColor, Color.BLACK)
        tabLineWidth = typedArray.getDimension(R.styleable.XTags_xTagLineWidth, 1.getDp())
        tabTextSize = typedArray.getDimension(R.styleable.XTags_xTagTextSize, 14.getDp())
        tabTextColor = typedArray.getInt(R.styleable.XTags_xTagTextColor, Color.BLACK)
        tabTextPadding = typedArray.getDimension(R.styleable.XTags_xTagTextPadding, 5.getDp())
        tabItemHeight = typedArray.getDimension(R.styleable.XTags_xTagItemHeight, 30.getDp())
        tabItemSpec = typedArray.getDimension(R.styleable.XTags_xTagItemSpec, 5.getDp())
        typedArray.recycle()

        textPaint.apply {
            color = tabTextColor
            textSize = tabTextSize
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            isDither = true
        }
        linePaint.apply {
            color = tabLineColor
            strokeWidth = tabLineWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
    }

    var datas: List<String> = emptyList()
        set(value) {
            // A new list is measured and drawn again, so onDraw never reads the old rectangles.
            field = value
            requestLayout()
            invalidate()
        }
    /**
     * Filled only by onMeasure, one Rect for each entry in datas.
     */
    var reacts: ArrayList<Rect> = ArrayList()
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val allWidth = widthSize - paddingLeft - paddingRight
        // x is the cursor after the last tag in the row, measured from the content left edge and
        // including one trailing gap. y is the bottom of the current row.
        var x = 0F;
        var y = 0F;
        reacts.clear()
        Log.e("CUSTOM_VIEW", "onMeasure")
        datas.forEach {
            Log.e("CUSTOM_VIEW", it)
            val textWidth = getTextWidth(it) + tabTextPadding * 2
            // With an empty list y stays 0, so the height is just the bottom padding.
            if (y == 0F) y = tabItemHeight + paddingTop;
            Log.e("CUSTOM_VIEW", "${allWidth} ${x} ${textWidth} ${tabItemSpec} ${it}")
            // The fit test ignores the trailing gap. With a content width of 100, a gap of 5 and
            // tags of 40, 40 and 30, x goes to 45, then 90, and then 120 fails. The third tag
            // therefore opens a new row spanning 0 to 30.
            if (x + textWidth <= allWidth) {
                x += textWidth + tabItemSpec;
            } else {
                y += tabItemHeight + tabItemSpec;
                x = textWidth + tabItemSpec;
            }
            // Taking the gap back out gives the tag's left and right edges, with fractions
            // truncated to whole pixels.
            reacts.add(Rect(
                    (paddingLeft + x - textWidth - tabItemSpec).toInt(),
                    (y - tabItemHeight).toInt(),
                    (paddingLeft + x - tabItemSpec).toInt(),
                    (y).toInt()
            ));
        };
        // The width is the given size, whatever the measure mode.
        setMeasuredDimension(widthSize, (y + paddingBottom).toInt());
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        reacts.forEachIndexed { index,it->
            Log.e("CUSTOM_VIEW", "onDraw"+datas[index])
            // A corner radius of half the row height rounds the ends fully.
            canvas?.drawRoundRect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(), tabItemHeight / 2, tabItemHeight / 2, linePaint)
            val fontMetrics = textPaint.getFontMetrics()
            // Places the baseline so the font's full box is centred on the Rect's vertical middle.
            val baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + it.centerY()
            canvas?.drawText(datas[index], it.left+tabTextPadding,baseline,textPaint)
        }
    }

    /**
     * Truncated to whole pixels before the caller adds the padding.
     */
    private fun getTextWidth(text: String): Int {
        return textPaint.measureText(text).toInt()
    }

}
