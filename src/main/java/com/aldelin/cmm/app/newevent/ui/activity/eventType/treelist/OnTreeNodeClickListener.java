package com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist;

/** Told of a tap on a tree row, after the row has opened or closed. */
public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}
