/*
 * Binds ItemContact search results to RecyclerView rows using the shared contact row layout. Each
 * row shows the name in both the head and name views, and shows the grid name and an online or
 * offline label only when a grid name is present. Row clicks are forwarded with their position and
 * view to an optional OnItemClickListener, which can be given to the constructor or set later with
 * setListener.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;

import java.util.List;

/**
 * 搜索联系人
 */
public class SearchContactAdapter extends RecyclerView.Adapter<SearchContactAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports 0 rows and nothing is bound.
     */
    private List<ItemContact> datas;
    private OnItemClickListener listener;


    /**
     * Leaves listener null, so row clicks do nothing until setListener is called.
     */
    public SearchContactAdapter(Context mContext, List<ItemContact> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public SearchContactAdapter(Context mContext, List<ItemContact> datas, OnItemClickListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.listener = listener;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.impptp_item_contact_child_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvHead.setText(datas.get(position).getName());
        holder.tvName.setText(datas.get(position).getName());
        holder.tvGridName.setText(datas.get(position).getGridName());
        // A null or empty grid name hides both the grid and online views, so the online state
        // appears only for contacts that have a grid. Both branches set visibility explicitly
        // because recycled rows keep whatever state the previous item left.
        if (TextUtils.isEmpty(datas.get(position).getGridName())) {
            holder.tvOnline.setVisibility(View.GONE);
            holder.tvGridName.setVisibility(View.GONE);
        } else {
            holder.tvOnline.setVisibility(View.VISIBLE);
            holder.tvGridName.setVisibility(View.VISIBLE);
            holder.tvOnline.setText(datas.get(position).isOnLine()?
                    "在线":"离线");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position passed here is the one captured when this row was last bound.
                    listener.onItemListener(position, v);
                }
            }
        });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clItemView;
        private TextView tvHead, tvName, tvGridName,tvOnline;
        public ViewHolder(View itemView) {
            super(itemView);
            clItemView = itemView.findViewById(R.id.cl_item_view);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGridName = itemView.findViewById(R.id.tv_grid_name);
            tvOnline = itemView.findViewById(R.id.tv_online);
        }
    }
}
