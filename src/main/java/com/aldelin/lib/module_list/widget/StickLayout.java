package com.aldelin.lib.module_list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * The scrolling page of the module grids: tells its listener each scroll, with its first child
 * (the part that sticks) and how far that child has moved out of view.
 */
public class StickLayout extends NestedScrollView {
    private OnScrollChangeListener mListener;

    public interface OnScrollChangeListener {
        void onScrollChange(StickLayout v, View stickView, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int stickNeedY);
    }

    public StickLayout(Context context) {
        super(context);
    }

    public StickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            View stickView = getChildCount() > 0 ? getChildAt(0) : null;
            int stickNeedY = stickView == null ? 0 : Math.max(0, t - stickView.getTop());
            mListener.onScrollChange(this, stickView, l, t, oldl, oldt, stickNeedY);
        }
    }
}
