package com.dortarex.emm.widget;

/** Callbacks of SwipeListView; subclasses override what they need. */
public class BaseSwipeListViewListener {
    public void onClickFrontView(int position) {
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }
}
