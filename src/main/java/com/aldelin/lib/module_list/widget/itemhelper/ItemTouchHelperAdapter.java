/*
 * Callbacks for drag events: moves, dismissals, and a row being selected and then cleared;
 * CommonRecycleAdapter implements them.
 */
package com.aldelin.lib.module_list.widget.itemhelper;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition);

    void onItemDismiss(RecyclerView.ViewHolder viewHolder);

    /**
     * 选中item
     */
    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
