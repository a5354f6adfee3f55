package com.aldelin.cmm.lib.framework.widget.dragrecycleview;

/**
 * An adapter whose rows an ItemTouchHelper can drag to another place or swipe away.
 */
public interface ItemTouchHelperAdapterInf {
    /**
     * A row was dragged from one position to another; true when the move was taken.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row was swiped away.
     */
    void onItemDismiss(int position);
}
