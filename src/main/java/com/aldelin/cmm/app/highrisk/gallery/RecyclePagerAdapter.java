/*
 * Binds a list to pages built from one layout, inflating a page and creating its ViewHolder only
 * when no view is passed in for reuse. Subclasses attach one-time listeners in onPrepareView and
 * fill each page in buildView. The list is held by reference, so getCount follows changes the
 * caller makes to it.
 */
package com.aldelin.cmm.app.highrisk.gallery;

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
        return mData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId,container,false);
            hodler = onCreateViewHolder(convertView,position);
        } else {
            // A view passed in for reuse is expected to carry its ViewHolder as its tag.
            hodler = (ViewHolder) convertView.getTag();
        }

        buildView(hodler, mData, position);

        return convertView;
    }

    private ViewHolder onCreateViewHolder(View itemView, int position) {

        ViewHolder holder = new ViewHolder(mContext, itemView);
        onPrepareView(holder, position);
        return holder;
    }

    public void onPrepareView(ViewHolder holder, int position) {

    }

    public abstract void buildView(ViewHolder holder, List<T> data, int position);

}
