/*
 * Displays a chat history as left or right bubbles, choosing the side from each message's isMy
 * flag. Some messages contain either call marker built from the two user ids. These are rewritten
 * as a call summary with an icon, and getCallTime turns their trailing milliseconds into hours,
 * minutes and seconds. Image messages load through Glide: from the preference-stored server host
 * once sent, otherwise from a local file. Tapping an image collects every image URL in the list
 * and opens FullImgActivity at the tapped image's index.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.Constant;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.MessageInfo;
import com.aldelin.cmm.app.pptp.ui.activity.im.FullImgActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageInfo> datas;
    /**
     * leftResult and rightResult stay null under the two-argument constructor, which turns off
     * call-summary rendering in onBindViewHolder.
     */
    private String leftResult;
    private String rightResult;
    private String callingNum;
    private String calliedNum;

    public ChatAdapter(Context mContext, List<MessageInfo> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public ChatAdapter(Context mContext, List<MessageInfo> datas, String calliedNum) {
        this.mContext = mContext;
        this.datas = datas;
        this.calliedNum = calliedNum;
        // callingNum is the current user's id from XCache. The two markers differ only in order:
        // peer 7 and user 3 give 7_3_ip and 3_7_ip, and content containing either one counts as a
        // call record.
        callingNum = XCache.getIt().getUser().getUser_id();
        leftResult = calliedNum + "_" + callingNum + "_ip";
        rightResult = callingNum + "_" + calliedNum + "_ip";
    }

    @Override
    public int getItemViewType(int position) {
        // An own message uses the right-side layout and any other the left-side layout;
        // onCreateViewHolder handles only these two values.
        if (datas.get(position).isMy()) {
            return Constant.CHAT_RIGHT;
        } else {
            return Constant.CHAT_LEFT;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Constant.CHAT_RIGHT) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.impptp_item_chat_right_layout, parent, false));
        } else if (viewType == Constant.CHAT_LEFT) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.impptp_item_chat_left_layout, parent, false));
        }
        // Reached only for a view type other than CHAT_RIGHT or CHAT_LEFT, which getItemViewType
        // never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // content starts as the raw text and is replaced only when the message is a call record.
        String content = datas.get(position).getContent();
        if (!TextUtils.isEmpty(datas.get(position).getContent()) &&
                leftResult != null && rightResult != null &&
                (datas.get(position).getContent().contains(leftResult) || datas.get(position).getContent().contains(rightResult))) {
            holder.ivChatSrc.setVisibility(View.VISIBLE);
            // Content containing ipVideo_ gets the video icon and wording; any other call record
            // is treated as voice. A record containing ipVideo_0 or ipVoice_0 is shown as not
            // answered; otherwise the duration comes from getCallTime.
            if (datas.get(position).getContent().contains("ipVideo_")) {
                holder.ivChatSrc.setImageResource(R.mipmap.ic_im_video_over);
                content = (datas.get(position).getContent().contains("ipVideo_0") ? "视频通话结束，未接通" : "视频通话结束，时长 " + getCallTime(datas.get(position).getContent()));
            } else {
                holder.ivChatSrc.setImageResource(R.mipmap.ic_im_voice_over);
                content = (datas.get(position).getContent().contains("ipVoice_0") ? "语音通话结束，未接通" : "语音通话结束，时长 " + getCallTime(datas.get(position).getContent()));
            }
            // Call summaries get their own text color. The else branch resets the color and hides
            // the icon, because a recycled holder may still show a previous call record.
            holder.tvChatContent.setTextColor(ContextCompat.getColor(mContext, R.color.mvp_c_ff4042));
        } else {
            holder.ivChatSrc.setVisibility(View.GONE);
            holder.tvChatContent.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
        }
        holder.tvChatName.setText(datas.get(position).getName());
        holder.tvChatDate.setText(datas.get(position).getTime());
        // sendState 0 hides the status. State 1 shows 发送中 (sending) and 2 shows 发送失败 (send
        // failed). Any other value shows a visible but empty label.
        holder.tvChatStatus.setVisibility(datas.get(position).getSendState() == 0 ? View.GONE : View.VISIBLE);
        holder.tvChatStatus.setText(datas.get(position).getSendState() == 1 ? "发送中" : (datas.get(position).getSendState() == 2 ? "发送失败" : ""));
        // dataType 1 marks an image message; every other type is shown as text.
        if (datas.get(position).getDataType() == 1) {
            holder.llChatPic.setVisibility(View.VISIBLE);
            holder.llChatContent.setVisibility(View.GONE);
            if (datas.get(position).getSendState() == 0) {
                String url = "http://" + ImpptpPreference.getInstance().getServerHost() + ":" + (TextUtils.isEmpty(datas.get(position).getImageUrl()) ? "" : datas.get(position).getImageUrl().replace("//", "/"));
                LogUtil.getInstance().e("聊天信息ITEM: URL " + url);
                Glide.with(mContext).load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_im_loading_pic)
                                .error(R.mipmap.ic_im_loading_pic)
                                .fitCenter())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.ivPic);
            } else {
                // Images not yet sent are still on the device, so getImageUrl is read as a local
                // file path.
                Glide.with(mContext).load(new File(datas.get(position).getImageUrl()))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_im_loading_pic)
                                .error(R.mipmap.ic_im_loading_pic)
                                .fitCenter())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.ivPic);
            }
        } else {
            holder.llChatPic.setVisibility(View.GONE);
            holder.llChatContent.setVisibility(View.VISIBLE);
            holder.tvChatContent.setText(content);
        }
        holder.ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the gallery from image messages in list order. p is the tapped item's
                // index within that gallery: with images at positions 1, 4 and 6, a tap on
                // position 4 gives p = 1.
                ArrayList<String> list = new ArrayList<>();
                int p = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getDataType() == 1) {
                        // The raw getImageUrl value goes into the gallery, not the http URL built
                        // in onBindViewHolder.
                        list.add(datas.get(i).getImageUrl());
                        if (i == position) {
                            p = list.size() - 1;
                        }
                    }
                }
                Intent intent = new Intent(mContext, FullImgActivity.class);
                intent.putStringArrayListExtra("datas", list);
                intent.putExtra("position", p);
                mContext.startActivity(intent);
            }
        });
    }

    // The last "_"-separated part of the content is the call duration in milliseconds
    private String getCallTime(String content) {
        String[] array = content.split("_");
        if (array != null && array.length > 0) {
            String s = array[array.length - 1];
            int h = 0, m = 0, t = 0;
            try {
                // Example: 3725000 ms becomes 3725 s, so h = 3725 / 3600 = 1, m = 125 / 60 = 2, t
                // = 125 % 60 = 5, giving 1时2分5秒. Zero hours or minutes are left out, but seconds
                // always appear.
                long ms = Long.parseLong(s);
                ms /= 1000;
                h = (int) (ms / 3600);
                m = (int) ((ms % 3600) / 60);
                t = (int) ((ms % 3600) % 60);
                return (h > 0 ? h + "时" : "") + (m > 0 ? m + "分" : "") + t + "秒";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0秒";
        }
        return "0秒";
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private ImageView ivChatSrc;
        private ImageView ivChatHead;
        private TextView tvChatStatus;
        private TextView tvChatContent;
        private TextView tvChatName;
        private TextView tvChatDate;
        private LinearLayout llChatContent;
        private LinearLayout llChatPic;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_chat_pic);
            ivChatSrc = itemView.findViewById(R.id.iv_chat_src);
            ivChatHead = itemView.findViewById(R.id.iv_chat_head);
            tvChatStatus = itemView.findViewById(R.id.tv_chat_status);
            tvChatContent = itemView.findViewById(R.id.tv_chat_content);
            tvChatName = itemView.findViewById(R.id.tv_chat_name);
            tvChatDate = itemView.findViewById(R.id.tv_chat_date);
            llChatContent = itemView.findViewById(R.id.ll_chat_content);
            llChatPic = itemView.findViewById(R.id.ll_chat_file);
        }
    }
}
