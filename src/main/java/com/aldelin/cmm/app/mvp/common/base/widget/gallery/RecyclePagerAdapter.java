/*
 * Adapts a list to a recycling pager. getView inflates the item layout only when no view is passed
 * in, and builds a ViewHolder that stores itself in the view's tag. A passed-in view instead
 * yields the holder already in its tag, and in both cases the subclass's buildView then receives
 * the holder, the whole list and the position. onPrepareView runs once per newly inflated view, so
 * one-time setup belongs there and per-position binding belongs in buildView.
 */
package com.aldelin.cmm.app.mvp.common.base.widget.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclePagerAdapter<T> extends RecyclingPagerAdapter {
    private Context mContext;
    private int mItemLayoutId;
    protected List<T> mData;

    public RecyclePagerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mData = data;
        mItemLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, not copied, so the count is whatever size the caller's
        // list has when this is called; null data throws here.
        return mData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            // attachToRoot is false, so the inflated item view itself is returned.
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            holder = onCreateViewHolder(convertView, position);
        } else {
            // A passed-in view must carry the holder set by the ViewHolder constructor, or this
            // cast fails.
            holder = (ViewHolder) convertView.getTag();
        }

        buildView(holder, mData, position);
        return convertView;
    }

    private ViewHolder onCreateViewHolder(View convertView, int position) {
        ViewHolder holder = new ViewHolder(mContext, convertView);
        onPrepareView(holder, position);
        return holder;
    }

    /**
     * 新建 ViewHolder 时调用，子类可重写做初始化
     */
    public void onPrepareView(ViewHolder holder, int position) {
    }

    public abstract void buildView(ViewHolder holder, List<T> data, int position);
}
