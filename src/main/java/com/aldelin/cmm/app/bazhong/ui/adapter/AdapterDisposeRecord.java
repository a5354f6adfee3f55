/*
 * Lists dispose records in a RecyclerView. personnelType decides which fields supply the date and
 * type text. The content line falls back to the remark and is hidden when both are empty. Tapping
 * a row opens NewAddDisposeRecordActivity in view mode with that record.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.bazhong.ui.activity.NewAddDisposeRecordActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.DictUtils;
import com.aldelin.cmm.lib.framework.entity.Action;

import java.io.Serializable;
import java.util.List;

public class AdapterDisposeRecord extends RecyclerView.Adapter<AdapterDisposeRecord.ViewHolder> {

    private Context mContext;

    private List<DisposeRecordItem> datas;

    /**
     * Stays 0 when the two-argument constructor is used, which selects the helpeducation fields in
     * onBindViewHolder.
     */
    private int personnelType;


    public AdapterDisposeRecord(Context context, List<DisposeRecordItem> data) {
        mContext = context;
        this.datas = data;
    }

    public AdapterDisposeRecord(Context context, List<DisposeRecordItem> data, int personnelType) {
        mContext = context;
        this.datas = data;
        this.personnelType = personnelType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_dispose_record_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For personnel type 2, the type text comes from the record type's id, resolved to its
        // display name through the named DictUtils dictionary. Any other type uses the
        // helpeducation time and type name directly.
        if (personnelType == 2) {
            holder.tvDate.setText(datas.get(position).getCreateDate());
            holder.tvType.setText(DictUtils.findDictById("监管记录类型", datas.get(position).getRecordType().getId()).getDisplayName());
        } else {
            holder.tvDate.setText(datas.get(position).getHelpeducationTime());
            holder.tvType.setText(datas.get(position).getHelpeducationTypeName());
        }

        // Content wins over remark. For example, empty content with remark "x" shows "x", and both
        // empty hide the text and its divider line together.
        if(TextUtils.isEmpty(datas.get(position).getContent()) && TextUtils.isEmpty(datas.get(position).getRemark())) {
            holder.tvContent.setVisibility(View.GONE);
            holder.lineCneter.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.lineCneter.setVisibility(View.VISIBLE);
            holder.tvContent.setText(TextUtils.isEmpty(datas.get(position).getContent()) ? datas.get(position).getRemark() : datas.get(position).getContent());
        }

        // Sends the type text as currently shown, so the detail screen gets the already resolved
        // name. The record is cast to Serializable, which throws ClassCastException if
        // DisposeRecordItem does not implement it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewAddDisposeRecordActivity.class);
                intent.putExtra("type", personnelType);
                intent.putExtra("recordType", holder.tvType.getText().toString());
                intent.putExtra("itemData", (Serializable) datas.get(position));
                intent.putExtra("action", Action.View);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's views once per holder; they are reused on every rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvType;
        TextView tvContent;
        View lineCneter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvType = itemView.findViewById(R.id.tv_type);
            tvContent = itemView.findViewById(R.id.tv_content);
            lineCneter = itemView.findViewById(R.id.line_center);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty RecyclerView.
        return datas == null ? 0 : datas.size();
    }
}
