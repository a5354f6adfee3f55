/*
 * A RecyclerView that scrolls horizontally once initView is called; the constructors set no layout
 * manager of their own.
 */
package com.aldelin.cmm.lib.framework.widget.horizontalfilesview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    RecyclerView.LayoutManager mLayoutManager;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化
     */
    public void initView(Context context) {
        // Until this method runs the view has no layout manager from this class, so callers must
        // invoke it before items can be laid out; the manager is also kept in mLayoutManager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置为水平滚动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager = linearLayoutManager;
        this.setLayoutManager(mLayoutManager);
    }

}
