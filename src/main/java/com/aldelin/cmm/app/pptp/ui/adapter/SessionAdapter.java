/*
 * Renders the conversation list from SessionInfo entries, showing the session name, last message,
 * timestamp and unread count in each row. A last message that encodes a voice or video call
 * involving both this session's uid and the logged-in user is rewritten into a call summary with
 * its duration and drawn in red. Tapping a row opens ChatActivity with the session's identifiers
 * as extras. A long press asks for confirmation, deletes the session through ImSessionDaoImpl and,
 * only on success, drops it from the list.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.ui.activity.ChatActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.Tip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.ViewHolder> {
    private Context mContext;
    private List<SessionInfo> datas;

    public SessionAdapter(Context context, List<SessionInfo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.impptp_item_session_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LogUtil.getInstance().e("会话Item Time: " + datas.get(position).getCreateTime());
        holder.tvHead.setText(datas.get(position).getSessionName());
        holder.tvTitle.setText(datas.get(position).getSessionName());
        // All four tests must hold: the text is non-empty, contains the session uid, contains the
        // current user's id, and contains a voice or video call token.
        if (!TextUtils.isEmpty(datas.get(position).getMsgString()) &&
                datas.get(position).getMsgString().contains(datas.get(position).getUid()) &&
                datas.get(position).getMsgString().contains(XCache.getIt().getUser().getUser_id()) &&
                (datas.get(position).getMsgString().contains("_ipVoice_") || datas.get(position).getMsgString().contains("_ipVideo_"))) {
            holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.mvp_c_ff4042));
            // Video is checked first, so a message carrying both tokens is summarized as a video
            // call.
            if (datas.get(position).getMsgString().contains("ipVideo_")) {
                // A duration segment of 0 right after the call token marks a call that was never
                // answered.
                if (datas.get(position).getMsgString().contains("ipVideo_0")) {
                    // The summary replaces the message stored in the SessionInfo itself, not just
                    // the displayed text.
                    datas.get(position).setMsgString("视频通话结束，未接通");
                } else {
                    datas.get(position).setMsgString("视频通话结束，时长 " + getCallTime(datas.get(position).getMsgString()));
                }
            } else {
                if (datas.get(position).getMsgString().contains("ipVoice_0")) {
                    datas.get(position).setMsgString("语音通话结束，未接通");
                } else {
                    datas.get(position).setMsgString("语音通话结束，时长 " + getCallTime(datas.get(position).getMsgString()));
                }
            }
        } else {
            holder.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
        }
        holder.tvContent.setText(datas.get(position).getMsgString());
        // A createTime of 0 shows no date. Any other value is read as epoch milliseconds and
        // formatted in the device's default time zone.
        holder.tvDate.setText(datas.get(position).getCreateTime() == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(datas.get(position).getCreateTime())));
        // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift between
        // sessions with and without unread messages.
        if (datas.get(position).getCount() == 0) {
            holder.tvUnRead.setVisibility(View.INVISIBLE);
        } else {
            holder.tvUnRead.setVisibility(View.VISIBLE);
            holder.tvUnRead.setText(datas.get(position).getCount() + "");
        }
        holder.itemView.setOnClickListener((v) -> {
            LogUtil.getInstance().e("会话列表ITEM: " + datas.get(position).toString());
            // Each extra copies one SessionInfo field under a fixed key, so the receiving screen
            // reads them by those keys.
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("title", datas.get(position).getSessionName());
            intent.putExtra("sessionID", datas.get(position).getSessionId());
            intent.putExtra("uid", datas.get(position).getUid());
            intent.putExtra("callingUserID", datas.get(position).getCallingUserID());
            intent.putExtra("callingUserType", datas.get(position).getCallingUserType());
            intent.putExtra("callOptType", datas.get(position).getCallOptType());
            intent.putExtra("gid", datas.get(position).getGid());
            intent.putExtra("gNumber", datas.get(position).getGNumber());
            intent.putExtra("calledType", datas.get(position).getCalledType());
            mContext.startActivity(intent);

            LogUtil.getInstance().e("消息记录 ：" + datas.get(position).toString());

        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new MaterialDialog.Builder(mContext)
                        .setTitle("删除会话")
                        .setMessage("刪除之后不可恢复。")
                        .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // The database delete runs first, and the row is removed from
                                // datas only if it reports success. notifyDataSetChanged then
                                // rebinds every row, so click handlers capture the shifted
                                // positions.
                                if (ImSessionDaoImpl.getInstance().removeSession(datas.get(position).getSessionId())) {
                                    datas.remove(position);
                                    notifyDataSetChanged();
                                } else {
                                    Tip.show("删除会话失败");
                                }
                                return false;
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
                ;
                // Returning true consumes the long press, so the normal click handler does not
                // also fire.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvContent, tvHead, tvDate, tvUnRead;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvDate = itemView.findViewById(R.id.tv_chat_date);
            tvUnRead = itemView.findViewById(R.id.tv_chat_unread);
        }
    }

    /**
     * 获取通话时长
     */
    private String getCallTime(String systemTime) {
        // Splits on underscores and parses the last segment as milliseconds. For example,
        // "x_ipVoice_3725000" gives 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, so the
        // result is "1时2分5秒".
        String[] callTime = systemTime.split("_");
        // The split yields an empty array only when the text is made of underscores alone, which
        // falls through to "0秒". An empty string splits to one empty segment that fails parsing.
        if (callTime != null && callTime.length > 0) {
            String time = callTime[callTime.length - 1];
            try {
                // Integer division drops any sub-second remainder, so 999 ms becomes 0 seconds.
                long mss = Long.parseLong(time) / 1000;
                int hours = (int) (mss / 3600);
                int minutes = (int) (mss % 3600) / 60;
                int second = (int) (mss % 3600 % 60);
                StringBuilder sb = new StringBuilder();
                // Zero hours and zero minutes are left out, but seconds are always written. For
                // example, 65000 ms gives "1分5秒".
                sb.append(hours > 0 ? hours + "时" : "");
                sb.append(minutes > 0 ? minutes + "分" : "");
                sb.append(second + "秒");
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "0秒";
            }
        }
        return "0秒";
    }

}
