/*
 * Binds dispatch task items to rows showing the time, title, operator names and sponsor, plus a
 * start button shown only on some rows. The class is abstract and registers itself as the click
 * listener for both the row and the start button. A subclass must therefore implement onClick, and
 * it can recover the row from the view's tag, which holds the bound position. Items come from the
 * RecyclerViewAdapter base through getItem.
 */
package com.aldelin.cmm.app.impptp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskItemBean;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public abstract class TaskEventRecyclerViewAdapter extends RecyclerViewAdapter<TaskEventRecyclerViewAdapter.ViewHolder, DispatchTaskItemBean> implements View.OnClickListener {

    class ViewHolder extends RecyclerViewHolder {
        private TextView tvTime;
        private TextView tvTaskInfo;
        private TextView tvTaskExecute;
        private TextView tvTaskDispatch;
        private TextView tvStart;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTaskInfo = (TextView) itemView.findViewById(R.id.tv_task_info);
            tvTaskExecute = (TextView) itemView.findViewById(R.id.tv_task_execute);
            tvTaskDispatch = (TextView) itemView.findViewById(R.id.tv_task_dispatch);
            tvStart = (TextView) itemView.findViewById(R.id.tv_start);
        }
    }

    @Override
    public TaskEventRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_event_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskEventRecyclerViewAdapter.ViewHolder holder, int position) {

        // Stays false unless the current user matches an operator whose status is 4, so rows
        // without operators hide the start button.
        boolean isStart = false;
        // When the item is null, the text and start-button views keep whatever an earlier binding
        // set. Only the tags and listeners are refreshed.
        if (getItem(position) != null) {
            holder.tvTime.setText(getItem(position).getCreateDateTime());
            holder.tvTaskInfo.setText(getItem(position).getTitle());
            StringBuffer sb = new StringBuffer("");
            List<DispatchTaskItemBean.OperatorsBean> operators = getItem(position).getOperators();
            if(operators!=null){
                for (int i = 0; i < getItem(position).getOperators().size(); i++) {
                    // Each name is followed by two spaces, so A and B give "A  B  ".
                    sb.append(getItem(position).getOperators().get(i).getOperatorName() + "  ");
                    // Show the start button when the current user is an operator with status 4
                    if (getItem(position).getOperators().get(i).getOperatorId() == Long.parseLong(XCache.getIt().getUser().getUser_id())) {
                        if (getItem(position).getOperators().get(i).getStatus() == 4) {
                            isStart = true;
                        }
                    }
                }
            }

            holder.tvTaskExecute.setText(sb);
            holder.tvTaskDispatch.setText(getItem(position).getSponsorName());
            holder.tvStart.setVisibility(isStart ? View.VISIBLE : View.GONE);

        }
        // The position is stored as a tag on both views, so the shared onClick can tell which row
        // was tapped.
        holder.itemView.setTag(position);
        holder.tvStart.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.tvStart.setOnClickListener(this);

    }
}
