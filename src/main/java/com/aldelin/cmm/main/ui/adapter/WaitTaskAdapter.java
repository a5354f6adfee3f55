/*
 * Shows WorkItemBean rows as a count and a caption, and on tap opens the row's router path with
 * three extras: a fixed module name, a sub-module label derived from the caption, and a source
 * state of 1. onBindViewHolder fills the views and builds the click handler, and getCurrentModule
 * maps the caption to the sub-module label that is passed along.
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

public class WaitTaskAdapter extends RecyclerView.Adapter<WaitTaskAdapter.ViewHolder> {
    private Context mContext;
    private List<WorkItemBean> datas;

    public WaitTaskAdapter(Context context, List<WorkItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_waittask_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Counts of 1000 or more are clamped to the text 999, so 1000 and 5000 both show 999 while
        // 998 shows 998.
        viewHolder.tvIcon.setText(datas.get(position).getNum() >= 1000 ? "999" : ("" + datas.get(position).getNum()));
        viewHolder.tvText.setText(datas.get(position).getText());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = TQRouter.getIntentOfUri(datas.get(position).getRouterPath(), mContext);
                intent.putExtra("moduleName", "特殊人群");
                // The sub-module is derived from the row's caption, so changing a caption in the
                // data can change which module the target screen receives.
                intent.putExtra("currentModule", getCurrentModule(datas.get(position).getText()));
                intent.putExtra("keyFromWhereState",1);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Maps a caption to a sub-module label by exact string match. Two captions pass through
     * unchanged, two map to longer labels, and any other caption, including an empty one, gets the
     * default label. dataValue must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public String getCurrentModule(String dataValue) {
        String type = "特殊人员";
        switch (dataValue) {
            case "吸毒人员":
                type = "吸毒人员";
                break;
            case "刑释人员":
                type = "刑释人员";
                break;
            case "精神病人":
                type = "严重精神障碍患者";
                break;
            case "社区服刑":
                type = "社区服刑人员";
                break;
            default:
                type = "特殊人员";
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvIcon;
        private TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvIcon = itemView.findViewById(R.id.tv_icon);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
