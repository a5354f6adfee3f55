/*
 * ExpandableListView that measures to the full height of its content, so every group and child row
 * is laid out.
 */
package com.aldelin.cmm.app.mvp.common.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 显示全部的主要属性的ExpandableListView
 */
public class NoScorllExpandableView extends ExpandableListView {
    public NoScorllExpandableView(Context context) {
        super(context);
    }

    public NoScorllExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer.MAX_VALUE >> 2 fits the size bits, because a measure spec keeps its mode in the top
     * two bits. AT_MOST lets the list size itself to its rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //当View显示给定值时，是AT_MOST模式。至于具体的大小是可以按一定算法变成合适的大小的
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
