package com.aldelin.lib.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter that inflates one layout per page and delegates binding to buildView. The data
 * list is held as given, so changes made by the caller show after a refresh.
 */
public abstract class RecyclePagerAdapter<T> extends RecyclingPagerAdapter {

    protected List<T> mData;
    private Context mContext;
    private int mItemLayoutId;


    public RecyclePagerAdapter(Context context, int itemLayoutId, List<T> data) {
        mContext = context;
        mData = data;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // onPrepareView runs only for newly inflated views; recycled views read their holder back
        // from the tag.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(mItemLayoutId, viewGroup, false);
            viewHolder = onCreateViewHolder(view, position);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        buildView(viewHolder, mData, position);
        return view;
    }

    private ViewHolder onCreateViewHolder(View view, int position) {

        ViewHolder viewHolder = new ViewHolder(mContext, view);

        onPrepareView(viewHolder, position);

        return viewHolder;
    }

    public void onPrepareView(ViewHolder holder, int position) {

    }

    public abstract void buildView(ViewHolder holder, List<T> data, int index);
}
