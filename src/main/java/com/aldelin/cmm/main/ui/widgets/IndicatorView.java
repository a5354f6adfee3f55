/*
 * A view that measures itself and splits its padded width into maxCount equal slots. onMeasure
 * records the view size, a slot width reduced by spec, and a top offset that centres a square of
 * that width vertically. The resulting fields are what the view keeps for any later layout of its
 * slots.
 */
package com.aldelin.cmm.main.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private int spec;
    private int viewWidth;
    private int viewHeight;
    private int defaultSize;
    private int itemWidth;
    private int topSpec;
    private int maxCount = 5;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = getSpecResult(widthMeasureSpec);
        viewHeight = getSpecResult(heightMeasureSpec);
        // Worked example: width 500, padding 10 on each side, maxCount 5 and spec 0 give (500 - 10
        // - 10) / 5 - 0 = 96. Integer division drops any remainder.
        itemWidth = (viewWidth - getPaddingLeft() - getPaddingRight()) / maxCount - spec;
        // With a height of 120 and a slot width of 96, the offset is (120 - 96) / 2 = 12. It
        // becomes negative when the slot is taller than the view.
        topSpec = (viewHeight - itemWidth) / 2;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * EXACTLY keeps the size the parent offers, while AT_MOST and UNSPECIFIED both ignore it and
     * use defaultSize.
     */
    private int getSpecResult(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                size = defaultSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                size = defaultSize;
                break;
        }
        return size;
    }

}
