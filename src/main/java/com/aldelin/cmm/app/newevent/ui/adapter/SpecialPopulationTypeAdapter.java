/*
 * Shows each business relation bean as a row whose text is a population type label looked up from
 * its integer business type. In edit mode every row shows a delete icon, and a click anywhere on
 * the row passes the bean and its position to the delete listener and then redraws the whole list.
 * The adapter never removes from the list itself, so any change to the data has to come from the
 * listener. In read-only mode the icon is hidden and binding attaches no click handler.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.SgPopBusinessRelBean;

import java.util.List;

/**
 * 对象类型适配器
 */

public class SpecialPopulationTypeAdapter extends RecyclerView.Adapter<SpecialPopulationTypeAdapter.EventTypeViewHolder> {

    private Context mContext;
    /**
     * Defaults to false, so the two-argument constructor gives a read-only list.
     */
    private boolean isEdit = false;
    private List<SgPopBusinessRelBean> mData;

    public SpecialPopulationTypeAdapter(Context context, List<SgPopBusinessRelBean> posInfos) {
        this.mData = posInfos;
        this.mContext = context;
    }

    public SpecialPopulationTypeAdapter(Context context, List<SgPopBusinessRelBean> posInfos, boolean isEdit) {
        this.mContext = context;
        this.mData = posInfos;
        this.isEdit = isEdit;
    }

    public interface OnItemDeleteListener {
        void onDelete(SgPopBusinessRelBean popInfo, int pos);
    }


    @Override
    public EventTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_type_item_select_layout, parent, false);
        return new EventTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventTypeViewHolder holder, int position) {
        // Guards against a null or empty list, which getItemCount already reports as zero rows.
        if (mData != null && mData.size() > 0) {
            SgPopBusinessRelBean eventInfoBean = mData.get(position);
            holder.mTextViewEventTypeItem.setText(getPopulationType(eventInfoBean.getBusinessType()));
        }
        if (isEdit) {
            holder.mImageViewDelete.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEdit) {
                        return;
                    }
                    // Uses the position captured at bind time, so the listener receives the index
                    // this row had when it was last bound.
                    SgPopBusinessRelBean eventInfoBean = mData.get(position);
                    if (null != onItemDeleteListener) {
                        onItemDeleteListener.onDelete(eventInfoBean, position);
                    }
                    // Redraws every row after the listener runs, so any removal the listener made
                    // is shown and the captured positions are rebound.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.mImageViewDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    public OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }


    /**
     * Codes 3 to 8 each map to one fixed label; any other code, such as 2 or 9, yields an empty
     * string and a blank row.
     */
    private String getPopulationType(int type) {
        return type == 3 ? "流动人口" : type == 4 ? "刑释人员" : type == 5 ? "严重精神障碍患者"
                : type == 6 ? "吸毒人员" : type == 7 ? "社区矫正对象" : type == 8 ? "户籍人口" : "";
    }


    class EventTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextViewEventTypeItem;
        private ImageView mImageViewDelete;
        private View mViewStokeLine;

        public EventTypeViewHolder(View itemView) {
            super(itemView);
            mTextViewEventTypeItem = (TextView) itemView.findViewById(R.id.text_view_event_type_item);
            mImageViewDelete = (ImageView) itemView.findViewById(R.id.image_view_delete_type);
            mViewStokeLine = (View) itemView.findViewById(R.id.view_stoke_line);
        }

    }
}
