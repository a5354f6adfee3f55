/*
 * A ViewPager whose touch paging can be turned off. While noScorll is true, which is the default,
 * it neither intercepts nor handles touch events, so its children still receive touches.
 */
package com.aldelin.cmm.app.newep.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    var noScorll: Boolean = true

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScorll) false else super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScorll) false else super.onInterceptTouchEvent(ev)
    }

}
