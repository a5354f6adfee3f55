/*
 * Shows one row per conference member in a video call, with a 1-based slot label, the member's
 * name and a colored status. getStatusString turns the status into a small HTML font snippet, and
 * Html.fromHtml renders it as styled text. Rows whose status is 0 or 2 show a re-invite view.
 * Tapping it asks IPCManager to invite that row's getSipNum value into the row's conference again,
 * passing true where CallVoiceAdapter passes false.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverel.voip.ui.manager.IPCManager;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemMeeting;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class CallVideoAdapter extends RecyclerView.Adapter<CallVideoAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and not copied, so the caller's later changes to this list reach the
     * adapter.
     */
    private List<ItemMeeting> datas;

    public CallVideoAdapter(Context mContext, List<ItemMeeting> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.impptp_item_call_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Position 0 is labeled slot 1, so the third row reads 视频3:.
        holder.tvNum.setText("视频" + (position + 1) + ":");
        holder.tvName.setText(datas.get(position).getMemberName());
        holder.tvStatus.setText(Html.fromHtml(getStatusString(datas.get(position).getStatus())));
        // Only statuses 0 and 2 offer re-invite. The else branch is needed because a recycled
        // holder keeps the visibility set by its previous bind.
        if (datas.get(position).getStatus() == 0 || datas.get(position).getStatus() == 2) {
            holder.tvVisit.setVisibility(View.VISIBLE);
        } else {
            holder.tvVisit.setVisibility(View.GONE);
        }
        // The listener captures the bind-time position and reads datas at that index when the view
        // is tapped.
        holder.tvVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tip.show("重新邀请");
                List<String> list = new ArrayList<>();
                list.add(datas.get(position).getSipNum());
                IPCManager.getInstance().conferenceInvite(datas.get(position).getConferenceId(), true, list);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNum;
        private TextView tvName;
        private TextView tvVisit;
        private TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvName = itemView.findViewById(R.id.tv_name);
            tvVisit = itemView.findViewById(R.id.tv_visit);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Maps the five codes 0 to 4 to HTML font snippets for Html.fromHtml. Any other code returns
     * an empty string, which leaves the status view blank.
     */
    private String getStatusString(int status) {
        if (status == 0) {
            return "<font color='#FF3D48'>已断开</font>";
        } else if (status == 1) {
            return "<font color='#52C41A'>正在通话";
        } else if (status == 2) {
            return "<font color='#B3B3B3'>未接入";
        } else if (status == 3) {
            return "<font color='#ffffff'>正在接通";
        } else if (status == 4) {
            return "<font color='#FF3D48'>会议结束";
        }
        return "";
    }
}
