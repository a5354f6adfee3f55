/*
 * Shows attachment items as a grid of square, center-cropped images, each loaded with Glide from
 * its file path. onMeasure does all the work: it clears old children, computes one Rect per item,
 * adds an ImageView per item and sets the height from the row count. onLayout then places child i
 * at rects[i]. Tapping an image reports the view and its item index to listener.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dortania.cmm.lib.xview.model.AttachItem
import com.dortania.cmm.lib.xview.utils.OnCustomChangeListener
import com.dortania.cmm.lib.xview.utils.getDp

class XAttach @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Columns per row; 4 unless set by xAttachLineSpan.
     */
    private var lineSpan = 4
    /**
     * Float gap in pixels between columns and between rows; overridden by xAttachSpace.
     */
    private var space = getDp(5)


    var listener: OnCustomChangeListener? = null
    /**
     * Assigning a new list does not request layout itself, so the grid changes on the next measure
     * pass.
     */
    var datas: List<AttachItem> = emptyList()
        set(value) {
            field = value
        }


    /**
     * Rows begun so far, restarted from zero in each onMeasure.
     */
    private var lineCount = 0
    private val rects = mutableListOf<Rect>()


    init {
        context.obtainStyledAttributes(attrs, R.styleable.XAttach).apply {
            lineSpan = getInt(R.styleable.XAttach_xAttachLineSpan, 4)
            space = getDimension(R.styleable.XAttach_xAttachSpace, getDp(5))
            recycle()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val widthTrue = widthSize - paddingLeft - paddingRight
        // Side of each square cell: the width left after the gaps, split evenly. For example, with
        // width 400, no padding, 4 columns and a gap of 5: (400 - 3*5)/4 = 96.25.
        val widthWrap = (widthTrue - (lineSpan - 1) * space) / lineSpan

        rects.clear()
        removeAllViews()
        lineCount = 0

        datas.forEachIndexed { index, item ->
            val line = index % lineSpan
            // Column 0 starts a new row, so lineCount counts the rows begun.
            val xLeft = if (line == 0) {
                lineCount ++
                0
            } else {
                (line * widthWrap).toInt()
            }
            // Continuing the example, item 6 is in row 2, column 2. Its left is 192 + 2*5 = 202,
            // its right is 298, and its top is 1*(5 + 96.25) = 101.25, truncated to 101.
            val rectTemp = Rect(
                (paddingLeft + xLeft + line * space).toInt(),
                (paddingTop + (lineCount - 1) * (space + widthWrap)).toInt(),
                (paddingLeft + xLeft + line * space + widthWrap).toInt(),
                (paddingTop + (lineCount - 1) * (space + widthWrap) + widthWrap).toInt()
            )
            rects.add(rectTemp)
            Log.e("LOG_E", "-----$index------")
            // Children are removed and recreated on every measure pass, so each pass starts new
            // Glide loads.
            addView(
                ImageView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(widthWrap.toInt(), widthWrap.toInt())
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(context).load(item.filePath).into(this)
                    setOnClickListener { listener?.onChange(it, index) }
                })
        }

        // Height covers lineCount rows of cells with gaps between them, plus vertical padding;
        // width takes the spec size as given.
        setMeasuredDimension(
            widthSize,
            (paddingTop + paddingBottom + (lineCount - 1) * (space + widthWrap) + widthWrap).toInt()
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childCount = getChildCount()
        // Child i is placed at rects[i]; the bound check skips any index with no rect.
        for (i in 0..childCount) {
            if (i < rects.size) {
                Log.e("LOG_E", Gson().toJson(rects[i]))
                getChildAt(i).layout(rects[i].left, rects[i].top, rects[i].right, rects[i].bottom)
            }
        }


    }

}
