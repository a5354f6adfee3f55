package com.aldelin.cmm.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.main.R;

import java.util.List;

/**
 * Message list rows with title, send date, a type label and an unread marker; taps go to the
 * listener set by setOnItemClickListener.
 */
public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<XMessage> datas;
    private OnItemClickListener onItemClickListener;

    public NewMessageAdapter(Context context, List<XMessage> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_new_message_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(datas.get(position).getTitle());
        viewHolder.date.setText(datas.get(position).getSendDate());
        // Type 1 and type 2 each set their own text, color and background; any other type only
        // gets an empty label.
        if (datas.get(position).getMsgType() == 1) {
            viewHolder.msgType.setText("消息");
            viewHolder.msgType.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.colorPrimary));
            viewHolder.msgType.setBackgroundResource(R.drawable.shape_message_label);
        } else if (datas.get(position).getMsgType() == 2) {
            viewHolder.msgType.setText("公告");
            viewHolder.msgType.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.notice_color));
            viewHolder.msgType.setBackgroundResource(R.drawable.shape_notice_label);
        } else {
            viewHolder.msgType.setText("");
        }
        viewHolder.msgType.setText(datas.get(position).getMsgType() == 1 ? "消息" : (datas.get(position).getMsgType() == 2 ? "公告" : ""));
        // Only read status 0 shows the marker; every other value hides it.
        viewHolder.unRead.setVisibility(datas.get(position).getReadStatus() == 0 ? View.VISIBLE : View.GONE);
        // The index passed to the listener is the position at bind time, so list changes need a
        // notify call to keep it current.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView date;
        private TextView msgType;
        private TextView unRead;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_create_date);
            msgType = itemView.findViewById(R.id.tv_msg_type);
            unRead = itemView.findViewById(R.id.tv_un_read);
        }
    }
}
