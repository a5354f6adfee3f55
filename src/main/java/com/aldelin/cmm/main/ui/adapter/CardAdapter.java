/*
 * Turns a list of WorkItemBean into cards showing a title, description and icon, and each card
 * opens the screen at its router path when tapped. The list is held by reference from the
 * constructor, and clicks start activities from the context passed there.
 */
package com.aldelin.cmm.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.WorkItemBean;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    private Context mContext;
    private List<WorkItemBean> datas;

    public CardAdapter(Context context, List<WorkItemBean> data) {
        mContext = context;
        datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with mContext instead of the parent's context, so the constructor's context
        // also decides the theme used.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_event_report_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(datas.get(position).getText());
        holder.description.setText(datas.get(position).getDescription());
        holder.icon.setImageResource(datas.get(position).getIconRes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TQRouter turns the item's router path into an Intent, which is marked with
                // "from" = "Workbench" for the target screen and started from mContext, so that
                // context must be able to start activities.
                Intent intentOfUri = TQRouter.getIntentOfUri(datas.get(position).getRouterPath(), mContext);
                intentOfUri.putExtra("from", "Workbench");
                mContext.startActivity(intentOfUri);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return null == datas ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, description;
        private ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_title);
            description = itemView.findViewById(R.id.tv_item_description);
            icon = itemView.findViewById(R.id.iv_item_icon);
        }
    }
}
