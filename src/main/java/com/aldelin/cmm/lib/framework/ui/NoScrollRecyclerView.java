/*
 * A RecyclerView given a near-unbounded height limit, so it grows to fit its items instead of
 * scrolling.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView {
    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shifting by 2 keeps the size clear of the two top bits that a MeasureSpec uses for the mode.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // setMeasureSpec 设置高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 调用 super(...) 重新指定参数
        super.onMeasure(widthSpec, expandSpec);
    }
}
