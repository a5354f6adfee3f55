/*
 * Binds a list of approval-flow steps into a vertical timeline, one row per step showing the
 * action, user, date and a status label. Connector lines above and below each row are toggled by
 * position so the timeline starts and ends without dangling lines.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.bean.FlowItemBean;

import java.util.List;

/**
 * @Comments: 审批流程适配器
 */
public class ApprovalProcessAdapter extends RecyclerView.Adapter<ApprovalProcessAdapter.ViewHolder> {
    private Context mContext;
    private List<FlowItemBean> datas;

    public ApprovalProcessAdapter(Context context, List<FlowItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context and without attaching to the parent, because
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mobileoffice_item_flow_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The first row has no line above it and the last row none below; with three steps, row 0
        // hides the top line and row 2 hides the bottom one, and a single step hides both.
        holder.vTopLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.vBottomLine.setVisibility(position + 1 != getItemCount() ? View.VISIBLE : View.GONE);

        holder.tvAction.setText(datas.get(position).getAction());
        holder.tvUsername.setText(datas.get(position).getUserName());
        holder.tvDate.setText(datas.get(position).getDate());
        // Result code 3 shows agreed, 2 shows rejected and 1 shows pending; any other code leaves
        // the status empty.
        holder.tvStatus.setText(datas.get(position).getResult() == 3 ? "同意" :
                datas.get(position).getResult() == 2 ? "拒绝" :
                datas.get(position).getResult() == 1 ? "待审批" : "");
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View vTopLine, vBottomLine;
        private TextView tvAction,  // 操作动作
                tvUsername, // 操作人
                tvStatus,   // 状态
                tvDate; // 时间

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vTopLine = itemView.findViewById(R.id.v_top_line);
            vBottomLine = itemView.findViewById(R.id.v_bottom_line);

            tvAction = itemView.findViewById(R.id.tv_action);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
