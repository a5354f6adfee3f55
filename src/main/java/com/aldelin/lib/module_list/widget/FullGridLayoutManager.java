package com.aldelin.lib.module_list.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that shows all its rows (inside a scrolling page), so it never scrolls itself.
 */
public class FullGridLayoutManager extends GridLayoutManager {
    public FullGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
