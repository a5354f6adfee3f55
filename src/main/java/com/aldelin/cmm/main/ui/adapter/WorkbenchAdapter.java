/*
 * Shows function entries, each with an icon, a caption and a small count badge, and routes a tap
 * to the entry's router path. One exact caption gets special handling: depending on a stored user
 * preference, the tap either routes directly or first shows a type-choice dialog whose answer
 * picks between the entry's own path and a fixed editor screen. UserPreferences is created once in
 * the constructor and read on each such tap.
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

import com.aldelin.cmm.app.mvp.common.base.widget.dialog.EpidemicControlTypeDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.WorkItemBean;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class WorkbenchAdapter extends RecyclerView.Adapter<WorkbenchAdapter.ViewHolder> {
    private Context mContext;
    private List<WorkItemBean> datas;
    /**
     * Built from the adapter's context and read at click time, so a change to the preference takes
     * effect on the next tap without rebinding any row.
     */
    private UserPreferences userPreferences;

    public WorkbenchAdapter(Context context, List<WorkItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
        this.userPreferences = new UserPreferences(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_function_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.ivIcon.setImageResource(datas.get(position).getIconRes());
        viewHolder.tvText.setText(datas.get(position).getText());
        // The badge appears only for positive counts; visibility is set both ways so that a
        // recycled holder does not keep the previous row's badge.
        if (datas.get(position).getNum() > 0) {
            viewHolder.tvNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNum.setVisibility(View.GONE);
        }
        // The text is set even when the badge is hidden; counts above 9 read 9+, so 12 shows 9+
        // and 7 shows 7.
        viewHolder.tvNum.setText(datas.get(position).getNum() > 9 ? "9+" : datas.get(position).getNum() + "");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an exact match that includes the newline inside the caption, so a
                // caption without that newline falls through to plain routing.
                if ("疫情线索\n上报".equals(datas.get(position).getText())) {
                    if (!userPreferences.needEpidemicRemindWithExit()) {
                        TQRouter.openUri(datas.get(position).getRouterPath(), mContext);
                    } else {
                        new EpidemicControlTypeDialog(mContext, new EpidemicControlTypeDialog.OnExceptionTypeItemClickListener() {
                            @Override
                            public void onItemClick(int type) {
                                // A dialog result of 1 keeps the entry's own route; any other
                                // value opens the editor screen with a fixed type label and
                                // Action.Add.
                                if (type == 1) {
                                    TQRouter.openUri(datas.get(position).getRouterPath(), mContext);
                                } else {
                                    Intent intent = TQRouter.getIntentOfUri("epidemic/editor_assist_control", mContext);
                                    intent.putExtra("type", "疫情防控巡查");
                                    intent.putExtra("action", Action.Add);
                                    mContext.startActivity(intent);
                                }
                            }
                        }).showDialog();
                    }
                }  else {
                    // Every other entry routes straight to its own path.
                    TQRouter.openUri(datas.get(position).getRouterPath(), mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvNum;
        private TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
