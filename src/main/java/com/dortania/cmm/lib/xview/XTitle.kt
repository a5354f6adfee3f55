/*
 * Builds a title bar on a ConstraintLayout with a navigation icon on the left, a title centred
 * across the whole bar and a text label on the right, all filled from XML attributes. Click
 * handlers for the icon and the label are attached afterwards through the two listener methods. On
 * API 20 and above, the top padding is replaced by the system window's top inset.
 */
package com.dortania.cmm.lib.xview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import com.dortania.cmm.lib.xview.utils.getDp

/**
 * @name XTitle
 * @description 标题栏
 */
class XTitle @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    private val isBack = true
    private var title: String?= null
    private var rightText: String? = null
    private var navigationSrc: Drawable? = null

    lateinit var navigationImg: ImageView
    lateinit var titleTextView: TextView
    lateinit var rightTextView: TextView

    /**
     * Attributes are read before the children are created, because the create functions copy
     * title, rightText and navigationSrc into the new views.
     */
    init {
        var typedArray = context.obtainStyledAttributes(attr, R.styleable.XTitle)
        title = typedArray.getString(R.styleable.XTitle_xTitleText)
        rightText = typedArray.getString(R.styleable.XTitle_xTitleRightText)
        navigationSrc = typedArray.getDrawable(R.styleable.XTitle_xTitleNavigationIcon)
        typedArray.recycle()
        //导航
        navigationImg = createNivagationView()
        addView(navigationImg)
        //标题
        titleTextView = createTitle()
        addView(titleTextView)
        //右边文字
        rightTextView = createRightText()
        addView(rightTextView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            setOnApplyWindowInsetsListener { _, insets ->
                val newWindowInset = WindowInsetsCompat.toWindowInsetsCompat(insets);
                // The inset replaces the top padding rather than adding to it, so repeated inset
                // passes give the same result.
                setPadding(paddingLeft, newWindowInset.systemWindowInsetTop, paddingRight, paddingBottom)
                insets;
            };
        }
    }

    /**
     * @description 设置标题文字
     */
    public fun setTitleText(text: String) {
        // Changes only the shown text; the title field is not updated.
        titleTextView.text = text;
    }

    public fun setTitleRightText(text: String) {
        // Also stored here, so the right click listener starts passing clicks once text has been
        // set.
        rightText = text;
        rightTextView.text = text;
    }

    /**
     * @description 创建导航按钮
     */
    private fun createNivagationView(): ImageView {
        return ImageView(context).apply {
            setImageDrawable(navigationSrc)
            setPadding(5.getDp().toInt(), 5.getDp().toInt(), 5.getDp().toInt(), 5.getDp().toInt())
            layoutParams = LayoutParams(40.getDp().toInt(), 42.getDp().toInt())
                    .apply {
                        // 0 is the parent id, so the icon is centred vertically and pinned to the
                        // left.
                        topToTop = 0
                        bottomToBottom = 0
                        leftToLeft = 0
                    }
        }
    }

    /**
     * @description 创建标题
     */
    private fun createTitle(): TextView {
        return TextView(context).apply {
            text = title
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48.getDp().toInt())
                    .apply {
                        // Constraining both sides to the parent centres the title across the full
                        // width, whatever the icon and label widths are.
                        topToTop = 0
                        bottomToBottom = 0
                        leftToLeft = 0
                        rightToRight = 0
                    }
        }
    }

    /**
     * @description 创建右边文字
     */
    private fun createRightText(): TextView {
        return TextView(context).apply {
            text = rightText
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(15.getDp().toInt(), 0, 15.getDp().toInt(), 0)
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 40.getDp().toInt())
                    .apply {
                        topToTop = 0
                        bottomToBottom = 0
                        rightToRight = 0
                    }
        }
    }

    /**
     * @description 创建右边ICON
     */
    private fun createRightSrc(): ImageView {
        return ImageView(context)
    }

    /**
     * @description 返回按钮点击事件
     */
    fun setTitleBarClickBackListener(block: () -> Unit) {
        navigationImg?.let {
            // Replaces any earlier listener on the icon.
            it.setOnClickListener({ block() })
        }
    }

    /**
     * @description 右边文字点击事件
     */
    fun setTitleBarClickRightListener(block: (View) -> Unit) {
        // rightText is checked on each click, so clicks are ignored when there is no XML right
        // text and setTitleRightText has not been called.
        rightTextView?.setOnClickListener({ if (rightText != null)block(it)})
    }


}
