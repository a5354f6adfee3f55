/*
 * Lists TaskItem entries with title, date, urgency and an optional status label. type picks how
 * the tvStart label looks. Tapping a row opens TaskDetailActivity with the task's type and id.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.TaskItem;
import com.aldelin.cmm.app.bazhong.ui.activity.TaskDetailActivity;

import java.util.List;

public class AdapterMyTask extends RecyclerView.Adapter<AdapterMyTask.ViewHolder> {

    private Context mContext;

    private List<TaskItem> datas;

    /**
     * Stays 0 when the two-argument constructor is used, which selects the drawable-clearing
     * branch below.
     */
    private int type;



    public AdapterMyTask(Context context, List<TaskItem> data) {
        mContext = context;
        this.datas = data;
    }

    public AdapterMyTask(Context context, List<TaskItem> data, int type) {
        mContext = context;
        this.datas = data;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_mytask_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(datas.get(position).getTypeStr());
        holder.tvDate.setText(datas.get(position).getCreateDate());
        holder.tvLevel.setText(datas.get(position).getUrgentStr());
        // The status label shows only when isPuOff is true; GONE frees its space otherwise.
        holder.tvStatus.setVisibility(datas.get(position).isPuOff() ? View.VISIBLE : View.GONE);
        // Type 0 removes all compound drawables from tvStart and leaves its text as the layout set
        // it. Any other type replaces the text with a fixed completed label in grey.
        if(type == 0) {
            holder.tvStart.setCompoundDrawables(null, null, null, null);
        } else {
            holder.tvStart.setText("已完成");
            holder.tvStart.setTextColor(ContextCompat.getColor(mContext, R.color.black_99));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the task's own type and id, not the adapter's type field.
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("type", datas.get(position).getType());
                intent.putExtra("taskId", datas.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvLevel;
        private TextView tvStart;
        private TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvStart = itemView.findViewById(R.id.tv_start);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty RecyclerView.
        return datas == null ? 0 : datas.size();
    }

}
