/*
 * A RecyclerView that lays its items out in a single horizontal row once initView has been called.
 */
package com.aldelin.cmm.app.environment.view;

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
     * Must be called before the adapter is used, since the constructors set no layout manager.
     */
    public void initView(Context context) {
        mLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(mLayoutManager);
    }
}
