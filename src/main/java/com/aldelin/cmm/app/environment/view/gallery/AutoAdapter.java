/*
 * Backs a ListView or GridView with a List: count and items come straight from mData, and getView
 * inflates the item layout only when no recycled view is offered. Each getView call then passes a
 * ViewHolder, the whole list and the position to the subclass's buildView. onPrepareView runs only
 * for freshly inflated views, so one-time setup such as listeners belongs there.
 */
package com.aldelin.cmm.app.environment.view.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局ViewHolder公共类
 * 适用于ListView和GridView
 */
public abstract class AutoAdapter<T> extends BaseAdapter {
    protected List<T> mData;
    private int mItemLayoutId;
    private Context mContext;

    public AutoAdapter(Context mContext, int mItemLayoutId, List<T> mData) {
        this.mItemLayoutId = mItemLayoutId;
        this.mContext = mContext;
        // A null list becomes an empty one, so getCount returns 0 rather than throwing.
        this.mData = mData == null ? new ArrayList<T>() : mData;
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

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            holder = onCreateViewHolder(convertView, position);
        } else {
            // A recycled view supplies its holder through its tag.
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

    public void onPrepareView(ViewHolder holder, int position) {
    }

    public abstract void buildView(ViewHolder holder, List<T> data, int position);


}
