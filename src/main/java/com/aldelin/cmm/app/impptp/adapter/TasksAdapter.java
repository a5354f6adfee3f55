/*
 * Lists dispatch tasks, each row with a title, a creation time and two buttons, one to find the
 * task and one to ignore it. Button taps pass the row position to a TaskListener set through
 * setListener, which may be called after construction. Until a listener is set, taps do nothing.
 */
package com.aldelin.cmm.app.impptp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskItemBean;

import java.util.ArrayList;
import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {

    /**
     * The empty default is replaced by whatever list the constructor gets. That includes null,
     * which getItemCount treats as zero rows.
     */
    private List<DispatchTaskItemBean> taskDatas = new ArrayList<>();
    private Context mContext;
    private TaskListener listener;

    public TasksAdapter(List<DispatchTaskItemBean> taskDatas, Context context) {
        this.taskDatas = taskDatas;
        this.mContext = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTaskTitle;
        private TextView tvTaskTime;
        private Button btnTaskFind;
        private Button btnTaskIg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskTitle = itemView.findViewById(R.id.tv_task_title);
            tvTaskTime = itemView.findViewById(R.id.tv_task_time);
            btnTaskFind = itemView.findViewById(R.id.btn_task_find);
            btnTaskIg = itemView.findViewById(R.id.btn_task_ignore);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.workbench_home_tasks_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTaskTitle.setText(taskDatas.get(position).getTitle());
        // Prefixing an empty string turns the value into text, so a null time shows as null.
        holder.tvTaskTime.setText("" + taskDatas.get(position).getCreateDateTime());
        // New click listeners are set on every bind, so a recycled row reports the position
        // captured when it was last bound.
        holder.btnTaskFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.taskFindListener(position);
                }
            }
        });
        holder.btnTaskIg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.taskIgListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return taskDatas == null ? 0 : taskDatas.size();
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position of the row whose find or ignore button was
     * tapped.
     */
    public interface TaskListener {
        void taskFindListener(int position);

        void taskIgListener(int position);
    }
}
