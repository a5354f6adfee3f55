package com.aldelin.cmm.lib.framework.widget.wheelview;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    /** The length of the longest item, -1 when unknown. */
    int getMaximumLength();
}
