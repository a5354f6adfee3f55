/*
 * Lays out a voice call as a fixed set of four slots: member slots first, then invite placeholders
 * for the rest. The constructor makes slot 0 the current user with status 1. It replaces the first
 * entry, or adds one if the list is empty, and swaps a null list for a new one. A member slot
 * shows either a re-invite view (status 0 or 2) or a colored status from getStatusString. Tapping
 * a placeholder broadcasts CALL_VISIT_ACTION. Tapping re-invite asks IPCManager to invite that
 * member's number again, with false where the video adapter passes true.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverel.voip.ui.manager.IPCManager;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemMeeting;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class CallVoiceAdapter extends RecyclerView.Adapter<CallVoiceAdapter.ViewHolder> {
    private Context mContext;
    private List<ItemMeeting> datas;

    public CallVoiceAdapter(Context mContext, List<ItemMeeting> datas) {
        this.mContext = mContext;
        this.datas = datas;
        // Swapping in a new list here keeps the size checks below and onBindViewHolder from ever
        // seeing null.
        if (datas == null) {
            this.datas = new ArrayList<>();
        }
        // The list is not copied, so this set or add also changes the list the caller passed in.
        if (this.datas.size() > 0) {
            this.datas.set(0, new ItemMeeting(XCache.getIt().getUser().getUser_name(), "", 0, "", 0, 1));
        } else {
            this.datas.add(new ItemMeeting(XCache.getIt().getUser().getUser_name(), "", 0, "", 0, 1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.impptp_item_call_voice_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions past the list are placeholders. Status, head text and name are cleared because
        // the holder may have shown a member on its previous bind.
        if (position >= datas.size()) {
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvHead.setBackgroundResource(R.mipmap.ic_im_visit);
            holder.tvHead.setText(null);
            holder.tvName.setText(null);
            holder.tvVisit.setVisibility(View.VISIBLE);
            holder.tvVisit.setText("点击邀请");
        } else {
            holder.llContent.setVisibility(View.VISIBLE);
            holder.tvHead.setText(datas.get(position).getMemberName());
            holder.tvName.setText(datas.get(position).getMemberName());
            // Statuses 0 and 2 show re-invite with a gray head. Every other status hides re-invite
            // and shows the colored status text instead.
            if (datas.get(position).getStatus() == 0 || datas.get(position).getStatus() == 2) {
                holder.tvVisit.setVisibility(View.VISIBLE);
                holder.tvVisit.setText("重新邀请");
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvHead.setBackgroundResource(R.drawable.circle_shape_gray);
            } else {
                holder.tvVisit.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(Html.fromHtml(getStatusString(datas.get(position).getStatus())));
                holder.tvHead.setBackgroundResource(R.drawable.circle_shape);
            }
        }
        holder.tvVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at tap time against the current list size, using the position
                // captured when the row was bound.
                if (position >= datas.size()) {
                    Tip.show("点击邀请");
                    mContext.sendBroadcast(new Intent(Constant.CALL_VISIT_ACTION));
                } else {
                    Tip.show("重新邀请");
                    List<String> list = new ArrayList<>();
                    list.add(datas.get(position).getSipNum());
                    IPCManager.getInstance().conferenceInvite(datas.get(position).getConferenceId(), false, list);
                }
            }
        });
    }

    // Always four slots; the ones past the member list are invite placeholders
    @Override
    public int getItemCount() {
        // Both branches give 4; for example, size 2 yields 4 - 2 + 2 = 4. A list longer than four
        // therefore shows only its first four members.
        return datas == null ? 4 : 4 - datas.size() + datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llContent;
        private TextView tvHead;
        private TextView tvName;
        private TextView tvVisit;
        private TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvVisit = itemView.findViewById(R.id.tv_visit);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Same mapping as in CallVideoAdapter: codes 0 to 4 give HTML font snippets, and any other
     * code gives an empty string.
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
