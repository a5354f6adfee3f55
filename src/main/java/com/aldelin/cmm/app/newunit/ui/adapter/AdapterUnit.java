/*
 * Renders UnitItem rows as cards. Each card shows the company name, org name, a grade label and
 * color from controlType, the address, the update date and a thumbnail taken from the first
 * company file. The row body, the delete button and the edit button each report the bound position
 * through their own OnUnitClickListener callback. Nothing happens on a click when no listener was
 * given. The adapter only reads the list; deleting or editing items is left to the listener.
 */
package com.aldelin.cmm.app.newunit.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitItem;

import java.util.List;

public class AdapterUnit extends RecyclerView.Adapter<AdapterUnit.ViewHolder> {
    private List<UnitItem> datas;
    private OnUnitClickListener listener;

    public AdapterUnit(List<UnitItem> datas) {
        this.datas = datas;
    }

    public AdapterUnit(List<UnitItem> datas, OnUnitClickListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_item_unit_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(datas.get(position).getCompanyName());
        holder.tvGrid.setText(datas.get(position).getOrgName());
        // The label and its color both come from controlType through the two switch helpers below,
        // so an unknown code yields empty text.
        holder.tvGrade.setText(getControlName(datas.get(position).getControlType()));
        holder.tvGrade.setTextColor(getControlColor(datas.get(position).getControlType()));
        holder.tvAddress.setText(datas.get(position).getFullAddress());
        holder.tvUpdateDate.setText(datas.get(position).getUpdateDate());
        // Only the first entry of getCompanyFiles is shown. It is cast to PictrueResult, and its
        // getFullOssUri is the image source.
        if (datas.get(position).getCompanyFiles() != null && datas.get(position).getCompanyFiles().size() > 0) {
            Glide.with(holder.ivThumb.getContext()).load(((PictrueResult) datas.get(position).getCompanyFiles().get(0)).getFullOssUri()).into(holder.ivThumb);
        } else {
            // Clears the image, or pending load, a recycled holder may still carry from another row.
            Glide.with(holder.ivThumb.getContext()).clear(holder.ivThumb);
            // Resource id 0 sets no drawable, leaving the thumbnail blank instead of showing a
            // stale image.
            holder.ivThumb.setImageResource(0);
        }
        // Position is captured at bind time, and all three callbacks receive that value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(position);
                }
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDelete(position);
                }
            }
        });
        holder.btnEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickEdit(position);
                }
            }
        });
    }

    /**
     * Codes "0", "1" and "2" map to three fixed colors. Any other code returns 0, a fully
     * transparent color.
     */
    private int getControlColor(String controlType) {
        switch (controlType) {
            case "0":
                return Color.parseColor("#67C23A");
            case "1":
                return Color.parseColor("#F9AD15");
            case "2":
                return Color.parseColor("#F94C27");
            default:
                return 0;
        }
    }

    /**
     * Same codes as getControlColor, mapped to the labels 低, 中 and 高. Any other code gives an
     * empty string.
     */
    private String getControlName(String controlType) {
        switch (controlType) {
            case "0":
                return "低";
            case "1":
                return "中";
            case "2":
                return "高";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;
        TextView tvGrid;
        TextView tvGrade;
        TextView tvAddress;
        TextView tvUpdateDate;
        LinearLayout btnDelete;
        LinearLayout btnEditor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvGrid = itemView.findViewById(R.id.tv_grid);
            tvGrade = itemView.findViewById(R.id.tv_grade);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvUpdateDate = itemView.findViewById(R.id.tv_update_date);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            btnEditor = itemView.findViewById(R.id.btn_edit);
        }
    }

    /**
     * All three methods receive the adapter position of the row whose view was clicked, as
     * captured when it was bound.
     */
    public interface OnUnitClickListener {
        void onClickItem(int position);

        void onClickDelete(int position);

        void onClickEdit(int position);
    }
}
