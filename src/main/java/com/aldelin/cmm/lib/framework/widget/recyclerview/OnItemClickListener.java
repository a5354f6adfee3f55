package com.aldelin.cmm.lib.framework.widget.recyclerview;

import android.view.View;

/**
 * Click and long click on a row of a RecyclerViewAdapter, with the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
}
