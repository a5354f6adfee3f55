/*
 * Shows MemberInfo rows with a visible checkbox for picking people, drawing members with status 1
 * in normal colors and all others in gray. Each checkbox mirrors the member's own checked flag. A
 * click on a member with status 0 shows a not-online tip, and any other click passes the position
 * to OnCheckedMemberListener. The adapter never toggles the flag itself, so a box changes only
 * after the data is updated and the row is bound again.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.pojo.result.MemberInfo;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonAdapter extends RecyclerView.Adapter<SelectPersonAdapter.ViewHolder> {
    private Context mContex;
    private List<MemberInfo> datas;
    /**
     * Members selected at construction. The first constructor collects them from datas, and the
     * second takes the caller's list as given.
     */
    private List<MemberInfo> checkeds;
    private OnCheckedMemberListener listener;

    /**
     * datas must be non-null here because its size is read. listener stays null until setListener
     * is called, so clicks on online members are ignored until then.
     */
    public SelectPersonAdapter(Context mContext, List<MemberInfo> datas) {
        this.mContex = mContext;
        this.datas = datas;
        this.checkeds = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isChecked()) {
                checkeds.add(datas.get(i));
            }
        }
    }

    public SelectPersonAdapter(Context mContext, List<MemberInfo> datas,
                               List<MemberInfo> checkeds, OnCheckedMemberListener listener) {
        this.mContex = mContext;
        this.datas = datas;
        this.checkeds = checkeds;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContex).inflate(R.layout.impptp_item_contact_child_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvHead.setText(datas.get(position).getName());
        holder.tvName.setText(datas.get(position).getName());
        // The grid-name view always gets the same fixed text, because MemberInfo is not read for
        // it.
        holder.tvGridName.setText("无字段");
        holder.cbSelect.setChecked(datas.get(position).isChecked());

        // Only status 1 counts as online for colors, while clicks are blocked only for status 0.
        // For example, a member with status 2 gets a gray head and gray name, yet a click on it
        // still reaches the listener.
        holder.tvHead.setBackgroundResource(datas.get(position).getStatus() == 1?
                R.drawable.circle_shape : R.drawable.circle_shape_gray);

        holder.tvName.setTextColor(ContextCompat.getColor(mContex, datas.get(position).getStatus() == 1?
                R.color.black_33 : R.color.black_99));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline members stop here with a tip, and the listener is never told.
                if (datas.get(position).getStatus() == 0) {
                    Tip.show("对方不在线");
                    return;
                }
                if (listener != null) {
                    listener.onCheckeListener(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setListener(OnCheckedMemberListener listener) {
        this.listener = listener;
    }


    public interface OnCheckedMemberListener {
        void onCheckeListener(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHead;
        private TextView tvName;
        private TextView tvGridName;
        private CheckBox cbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGridName = itemView.findViewById(R.id.tv_grid_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            // Rows inflate the same layout that SearchContactAdapter uses, which never touches
            // cb_select, so it is forced visible here.
            cbSelect.setVisibility(View.VISIBLE);
        }
    }
}
