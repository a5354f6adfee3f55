/*
 * Base pager adapter that inflates the item layout only for pages without a recycled view, builds
 * a ViewHolder for each new view, and lets subclasses fill every page through buildView on each
 * getView. Recycled views bring their holder back through the view tag that the ViewHolder
 * constructor sets.
 */
package com.aldelin.cmm.app.environment.view.gallery;

import com.aldelin.lib.gallery.RecyclingPagerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclePagerAdapter<T> extends RecyclingPagerAdapter {
    private int mItemLayoutId;
    private Context mContext;
    /**
     * Held by reference, so getCount follows later changes made to the caller's list.
     */
    protected List<T> mData ;

    public RecyclePagerAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mData = data;
        mItemLayoutId = layoutId;
    }


    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, container, false);
            holder = onCreateViewHolder(convertView, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        buildView(holder, mData, position);
        return convertView;
    }

    private ViewHolder onCreateViewHolder(View convertView, int position) {
        ViewHolder holder = null;
        holder = new ViewHolder(mContext, convertView);
        // onPrepareView runs only for freshly inflated views, so per-view setup such as sizing
        // happens once per view, not on every rebind.
        onPrepareView(holder, position);
        return holder;
    }


    public void onPrepareView(ViewHolder holder, int position) {

    }

    public abstract void buildView(ViewHolder holder, List<T> data, int position);

}
