package com.aldelin.appcloud.reader.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter holding a resource (an open PDF) that is released with close().
 */
public abstract class RecyclableAdapter extends PagerAdapter {
    public abstract void close();
}
