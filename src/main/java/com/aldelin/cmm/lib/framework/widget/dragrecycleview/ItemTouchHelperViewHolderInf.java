package com.aldelin.cmm.lib.framework.widget.dragrecycleview;

/**
 * A view holder told when an ItemTouchHelper picks its row up and when it lets it go.
 */
public interface ItemTouchHelperViewHolderInf {
    void onItemSelected();

    void onItemClear();
}
