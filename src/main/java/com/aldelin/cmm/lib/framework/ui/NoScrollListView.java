/*
 * A ListView that measures tall enough to show every row, so that it does not scroll inside a
 * parent that scrolls.
 */
package com.aldelin.cmm.lib.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context pContext) {
        super(pContext);

    }

    public NoScrollListView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /**
     * MAX_VALUE >> 2 is the largest size that fits the size bits of a MeasureSpec; with AT_MOST
     * the list sums all its children's heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasureSpec 设置高度
        int mExpandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // 调用 super(...) 重新指定参数
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

}
