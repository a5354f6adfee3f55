/*
 * Generic list adapter that inflates one item layout per row, wraps it in a ViewHolder and leaves
 * binding to subclasses through buildView. getView inflates only when no recycled view is given,
 * and calls onPrepareView once for each new view for one-time setup. Every call, with a new or a
 * recycled view, then runs buildView with the whole list and the position.
 */
package com.aldelin.cmm.app.fda.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoAdapter<T> extends BaseAdapter {
    protected List<T> mData;

    private Context mContext;

    private int mItemLayoutId;

    public AutoAdapter(Context context, int layoutId, List<T> data) {
        mItemLayoutId = layoutId;
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        mData = (data == null) ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            viewHolder = onCreateViewHolder(convertView, position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        buildView(viewHolder, mData, position);
        return convertView;
    }

    private ViewHolder onCreateViewHolder(View convertView, int position) {
        ViewHolder viewHolder = new ViewHolder(mContext, convertView);
        onPrepareView(viewHolder, position);
        return viewHolder;
    }

    public void onPrepareView(ViewHolder viewHolder, int position) {

    }

    public abstract void buildView(ViewHolder viewHolder, List<T> data, int position);
}
