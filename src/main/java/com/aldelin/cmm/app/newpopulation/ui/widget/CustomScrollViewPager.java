/*
 * A ViewPager whose touch paging is off by default and switched on through setScrollable. While it
 * is off, it neither intercepts nor consumes touch events, so child views still receive them and
 * pages can only be changed from code.
 */
package com.aldelin.cmm.app.newpopulation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {
    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Starts false, so swiping stays disabled until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    /**
     * 设置是否可以滑动
     */
    public void setScrollable(boolean enable) {
        this.scrollable = enable;
    }


    /**
     * viewPager 拦截滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits when disabled, so ViewPager's drag detection is never run and the event
        // passes to the children.
        return scrollable && super.onInterceptTouchEvent(ev);
    }


    /**
     * ViewPager 处理touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

}
