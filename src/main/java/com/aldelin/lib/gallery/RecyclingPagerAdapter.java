package com.aldelin.lib.gallery;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter that builds pages like a list adapter, getView(position, convertView, parent),
 * and gives the views of pages it removes back as convertView for later pages.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final Deque<View> scrap = new ArrayDeque<>();
    private final SparseArray<View> active = new SparseArray<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, scrap.poll(), container);
        container.addView(view);
        active.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        active.remove(position);
        scrap.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Rebuilds every page after a data change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
