/*
 * Generic base list adapter that holds the data list and the item layout id. It inflates a row
 * only when no recycled view is passed in, wraps that row in a ViewHolder, and on every call hands
 * the holder, the whole list and the position to the subclass's buildView. onPrepareView is an
 * optional hook that runs once for each newly inflated row.
 */
package com.aldelin.lib.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoAdapter<T> extends BaseAdapter {
    private int mItemLayoutId;
    private Context mContext;

    protected List<T> mData;

    public AutoAdapter(Context context, int itemLayoutId, List<T> data) {
        mItemLayoutId = itemLayoutId;
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (data == null) {
            data = new ArrayList<>();
        }
        mData = data;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            // A recycled row's holder is read back from the view's tag, which this class never
            // sets itself.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating against parent with attachToRoot false keeps the parent's layout params
            // without adding the row.
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            viewHolder = onCreateViewHolder(convertView, position);
        }
        buildView(viewHolder, mData, position);
        return convertView;
    }

    private ViewHolder onCreateViewHolder(View convertView, int position) {
        ViewHolder viewHolder;
        viewHolder = new ViewHolder(mContext, convertView);
        // Runs only for fresh rows, with the position of their first use, so per-position data
        // belongs in buildView.
        onPrepareView(viewHolder, position);
        return viewHolder;
    }

    public void onPrepareView(ViewHolder viewHolder, int position) {
    }

    public abstract void buildView(ViewHolder viewHolder, List<T> data, int position);


}
