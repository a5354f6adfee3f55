/*
 * Binds a list of MonthlyWorkItemBean rows to RecyclerView items that show a name, a status text,
 * a status count and an optional pending-count badge, and opens the row's router path when the row
 * is tapped. RecyclerView calls onCreateViewHolder to inflate a row and cache its views in
 * ViewHolder, then calls onBindViewHolder to fill them from the list at that position. The context
 * and list given to the constructor are held by reference and shared by every bound row.
 */
package com.aldelin.cmm.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.MonthlyWorkItemBean;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class MonthlyWorksAdapter extends RecyclerView.Adapter<MonthlyWorksAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so edits to it only appear after the caller notifies the adapter;
     * getItemCount treats null as an empty list.
     */
    private List<MonthlyWorkItemBean> datas;

    public MonthlyWorksAdapter(Context context, List<MonthlyWorkItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_monthly_work_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.name.setText(datas.get(position).getName());
        viewHolder.status.setText(datas.get(position).getStatus());
        // The int is turned into a string first, because passing an int straight to setText
        // selects the resource-id overload instead.
        viewHolder.statusNum.setText(String.valueOf(datas.get(position).getStatusNum()));
        int msgNum = datas.get(position).getMsgNum();

        // Badge rule: 0 hides the badge, above 99 shows the capped text and anything else shows
        // the exact count, so 5 shows 5 and 150 shows 99+. Every branch sets visibility because a
        // recycled holder keeps the state of the row it showed before.
        if (msgNum == 0) {
            viewHolder.undoNum.setVisibility(View.GONE);
        } else if (msgNum > 99) {
            viewHolder.undoNum.setVisibility(View.VISIBLE);
            viewHolder.undoNum.setText("99+");
        } else {
            viewHolder.undoNum.setVisibility(View.VISIBLE);
            viewHolder.undoNum.setText(String.valueOf(msgNum));
        }
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datas != null && datas.size() > 0) {
                    // The extra carries a color resource id, not a resolved color value, so the
                    // receiving screen has to resolve it itself.
                    Intent intent = TQRouter.getIntentOfUri(datas.get(position).getRouterPath(), mContext);
                    intent.putExtra("statusBarColor", R.color.blue_5c);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private TextView name;
        private TextView status;
        private TextView statusNum;
        private TextView undoNum;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_monthly_work);
            name = itemView.findViewById(R.id.tv_item_name);
            status = itemView.findViewById(R.id.tv_item_status);
            statusNum = itemView.findViewById(R.id.tv_item_status_num);
            undoNum = itemView.findViewById(R.id.tv_item_undo_num);
        }
    }
}
