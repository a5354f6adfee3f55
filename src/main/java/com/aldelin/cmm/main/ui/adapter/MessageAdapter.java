/*
 * Lists message categories as rows with an icon, title, preview text and unread badge, and opens
 * the matching screen when a row is tapped. onBindViewHolder fills each row and dispatches clicks
 * on the row's title text, either starting SystemMessageActivity directly or opening a TQRouter
 * address. getImContent rewrites call records addressed to the logged-in user into readable call
 * summaries, using getCallTime to format the duration.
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

import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.MessageItemBean;
import com.aldelin.cmm.main.ui.activity.SystemMessageActivity;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageItemBean> datas;

    public MessageAdapter(Context context, List<MessageItemBean> data) {
        mContext = context;
        datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_message_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // An icon id of 0 means none was given, so the default system-notice icon is shown.
        holder.ivIcon.setImageResource(datas.get(position).getIconRes() == 0 ? R.mipmap.ic_main_sys_notice : datas.get(position).getIconRes());
        holder.tvTitle.setText(datas.get(position).getTitle());
        holder.tvContent.setText(getImContent(datas.get(position).getContent()));
        // The badge is hidden only for a count of exactly 0.
        holder.tvMsgNum.setVisibility(datas.get(position).getMsgNum() == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title string picks the destination; a title that matches none of these
                // branches makes the tap do nothing.
                if ("系统消息".equals(datas.get(position).getTitle())){
                    Intent intent = new Intent(mContext, SystemMessageActivity.class);
                    mContext.startActivity(intent);
                }else if ("考勤".equals(datas.get(position).getTitle())){
                    TQRouter.openUri("message/messages", mContext);
                    return;
                }else if ("即时通讯".equals(datas.get(position).getTitle())){
                    TQRouter.openUri("pptp/main", mContext);
                    return;
                }else if ("调度任务".equals(datas.get(position).getTitle())){
                    TQRouter.openUri("impptp/gtasks", mContext);
                    return;
                }else if ("邮件".equals(datas.get(position).getTitle())){
                    TQRouter.openUri("im/email", mContext);
                    return;
                }else if ("系统公告".equals(datas.get(position).getTitle())) {
                    TQRouter.openUri("message/systemnotice", mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvTitle, tvContent, tvCreateData, tvMsgNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvCreateData = itemView.findViewById(R.id.tv_create_date);
            tvMsgNum = itemView.findViewById(R.id.tv_msg_num);
        }
    }

    public String getImContent(String content) {
        // Rewriting applies only when XCache holds a user and the content contains that user's id;
        // all other content passes through unchanged.
        if (content != null && XCache.getIt().isNotEmpty() && content.contains(XCache.getIt().getUser().getUser_id())) {
            if (content.contains("_ipVoice_") || content.contains("_ipVideo_")) {
                // Video is tested first, so content carrying both markers is reported as a video
                // call; a "0" right after the marker means the call was not connected.
                if (content.contains("ipVideo_")) {
                    if (content.contains("ipVideo_0")) {
                        content = "视频通话结束，未接通";
                    } else {
                        content = "视频通话结束，时长 " + getCallTime(content);
                    }
                } else {
                    if (content.contains("ipVoice_0")) {
                        content = "语音通话结束，未接通";
                    } else {
                        content = "语音通话结束，时长 " + getCallTime(content);
                    }
                }
            }
        }
        // Null content becomes an empty string so the TextView never receives null.
        return content == null ? "" : content;
    }

    private String getCallTime(String content) {
        // The duration is the text after the last underscore, in milliseconds. For example,
        // "…_ipVoice_3725000" gives 3725 seconds, which is 1 hour, 2 minutes and 5 seconds,
        // formatted as "1时2分5秒".
        String[] arrStr = content.split("_");
        if (arrStr != null && arrStr.length > 0) {
            String str = arrStr[arrStr.length - 1];
            try {
                long time = Long.parseLong(str);
                long seconds = time / 1000;
                int hours = (int) (seconds / 3600);
                int minutes = (int) ((seconds % 3600) / 60);
                int remainingSeconds = (int) ((seconds % 3600) % 60);
                // Zero hours or minutes are left out but seconds always appear, so 45000 ms gives
                // "45秒".
                StringBuilder sb = new StringBuilder()
                        .append(hours > 0 ? hours + "时" : "")
                        .append(minutes > 0 ? minutes + "分" : "")
                        .append(remainingSeconds)
                        .append("秒");
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the last part is not a number; the parse error is printed and zero seconds
        // are reported.
        return "0秒";
    }
}
