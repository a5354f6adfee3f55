/*
 * Shows WorkItemBean rows as a number with a caption and opens the row's router path when the row
 * is tapped. onCreateViewHolder inflates the row layout and caches its two text views, and
 * onBindViewHolder fills them from the shared list at the given position.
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
import com.aldelin.cmm.main.provider.pojo.item.WorkItemBean;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.ViewHolder> {
    private Context mContext;
    private List<WorkItemBean> datas;

    public OverviewAdapter(Context context, List<WorkItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_overview_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Concatenating with an empty string turns the count into text and so avoids setText's
        // resource-id overload for ints; the count is shown uncapped, so 1500 shows 1500.
        viewHolder.tvNum.setText(""+datas.get(position).getNum());
        viewHolder.tvText.setText(datas.get(position).getText());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added; the intent built by the router is started exactly as
                // returned.
                Intent intent = TQRouter.getIntentOfUri(datas.get(position).getRouterPath(),mContext);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;
        private TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
