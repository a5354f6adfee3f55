/*
 * A FrameLayout forced square: it measures normally, then sets its own height to its measured
 * width.
 */
package com.aldelin.appcloud.h5container.ability.view.imagechooser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured in this normal pass against the original height spec; only the
        // layout's own height is overridden, so a width of 300 px gives 300×300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //让高度跟宽度保持一致
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
