/*
 * Base pager adapter that inflates one item layout per page and leaves binding to subclasses. A
 * new view gets a ViewHolder and one onPrepareView call for setup such as listeners. A recycled
 * view reuses the holder found in its tag, and buildView runs for every position shown.
 */
package com.aldelin.cmm.app.impptp.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclePagerAdapter<T> extends RecyclingPagerAdapter {

    private Context mContext;
    private int mItemLayoutId;
    protected List<T> mData;


    public RecyclePagerAdapter(Context context, int layoutRes, List<T> datas) {
        mContext = context;
        mData = datas;
        mItemLayoutId = layoutRes;
    }

    /**
     * mData must not be null, and the list is held rather than copied, so changes to it show in
     * the next count.
     */
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, container, false);
            viewHolder = onCreateViewHolder(convertView, position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        buildView(viewHolder, mData, position);
        return convertView;
    }

    private ViewHolder onCreateViewHolder(View itemView, int position) {
        ViewHolder holder = new ViewHolder(mContext, itemView);
        onPrepareView(holder, position);
        return holder;
    }

    public abstract void buildView(ViewHolder viewHolder, List<T> items, int position);

    public void onPrepareView(ViewHolder viewHolder, int position) {
    }
}
