/*
 * Renders a list of CourtDetailItemBean in which each item's own type picks its layout and
 * behaviour. Types 0, 1 and 3 use the detail row, and every other value uses a title-only row.
 * Type 0 shows a plain value and type 3 shows an attachment value in the accent colour that opens
 * through OnOpenFileListener when clicked. Type 1 shows a status; its clicks reach the
 * OnItemClickListener only after setType has set a non-zero type.
 */
package com.aldelin.cmm.app.court.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.court.R;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtDetailItemBean;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class CourtDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CourtDetailItemBean> datas;
    private int type;
    private OnItemClickListener listener;

    public void setOpenFileListener(OnOpenFileListener openFileListener) {
        this.openFileListener = openFileListener;
    }

    private OnOpenFileListener openFileListener;

    public CourtDetailAdapter(Context mContext, List<CourtDetailItemBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public CourtDetailAdapter(Context mContext, List<CourtDetailItemBean> datas, OnItemClickListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.listener = listener;
    }

    /**
     * Until this is called, type is 0 and clicks on status rows are ignored.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type, so onCreateViewHolder and onBindViewHolder branch
        // on the same value.
        return datas.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This set must match the check in onBindViewHolder, or the holder casts there would fail.
        if (i == 0 || i == 1 || i == 3) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.court_item_court_detail_layout, viewGroup, false));
        } else {
            return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.court_item_court_title_layout, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0 || getItemViewType(i) == 1 || getItemViewType(i) == 3) {
            binHolder((ViewHolder) viewHolder, i);
        } else {
            binTitle((TitleHolder) viewHolder, i);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type-1 row goes here only when a listener exists, and it is forwarded only
                // when type is non-zero. With no listener, a type-1 row falls to the else branch
                // and does nothing, because only type 3 acts there.
                if (listener != null && datas.get(i).getType() == 1) {
                    if (type != 0) {
                        listener.onItemListener(i, v);
                    }
                } else {
                    if (datas.get(i).getType() == 3) {
                        Tip.show("查看附件");
                        if (openFileListener != null) {
                            // The attachment row's value string is what the listener receives as
                            // its id.
                            openFileListener.onOpenListener(datas.get(i).getValue());
                        }
                    }
                }
            }
        });
    }

    private void binTitle(TitleHolder holder, int i) {
        holder.tvTitle.setText(datas.get(i).getTitle());
    }

    private void binHolder(ViewHolder holder, int i) {
        holder.tvTitle.setText(datas.get(i).getTitle());
        if (datas.get(i).getType() == 0 || datas.get(i).getType() == 3) {
            //普通信息
            holder.tvValue.setText(datas.get(i).getValue());
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.tvNext.setVisibility(View.GONE);
            // Type 0 uses the black_66 colour and type 3 the mvp_c_mian accent, which marks
            // attachments as clickable.
            holder.tvValue.setTextColor(ContextCompat.getColor(mContext, datas.get(i).getType() == 0 ? R.color.black_66 : R.color.mvp_c_mian));
        } else if (datas.get(i).getType() == 1) {
            //有状态
            holder.tvValue.setVisibility(View.GONE);
            holder.tvNext.setVisibility(View.VISIBLE);
            holder.tvNext.setText(datas.get(i).getValue());

            // That one status value is drawn in mvp_c_cc with ivPic hidden; any other status gets
            // the accent colour and a visible ivPic.
            if("待协执".equals(datas.get(i).getValue())){
                holder.tvNext.setTextColor(ContextCompat.getColor(mContext, R.color.mvp_c_cc));
                holder.ivPic.setVisibility(View.GONE);
            }else{
                holder.tvNext.setTextColor(ContextCompat.getColor(mContext,R.color.mvp_c_mian));
                holder.ivPic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNext;
        private TextView tvTitle;
        private TextView tvValue;
        private ImageView ivPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNext = (TextView) itemView.findViewById(R.id.tv_next);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface OnOpenFileListener {
        /**
         * Receives the value text of the clicked type-3 row.
         */
        void onOpenListener(String id);
    }
}
