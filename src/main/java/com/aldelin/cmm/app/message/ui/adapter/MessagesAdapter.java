/*
 * Binds MessageManager items to list rows that show the title, the type name and the creation
 * date. A dot view is visible only when readState is 1. The list is held by reference, so changes
 * the owner makes appear after a notify call. Clicks are forwarded to an optional listener with
 * the position the row was bound at.
 */
package com.aldelin.cmm.app.message.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.message.R;
import com.aldelin.cmm.app.message.provider.pojo.MessageManager;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;

import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
    private Context mContext;
    private List<MessageManager> datas;
    private OnItemClickListener listener;

    /**
     * Without a listener, rows still get a click handler, but clicks do nothing.
     */
    public MessagesAdapter(Context context, List<MessageManager> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public MessagesAdapter(Context context, List<MessageManager> datas, OnItemClickListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.listener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private View vRead;
        private TextView tvMessageContent;
        private TextView tvUnit;
        private TextView tvCreateDate;


        public ViewHolder(View itemView) {
            super(itemView);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
            vRead = itemView.findViewById(R.id.v_read);
            tvUnit= itemView.findViewById(R.id.tv_unit);
            tvCreateDate= itemView.findViewById(R.id.tv_create_date);
            // Hidden until the first bind; onBindViewHolder then sets it to VISIBLE or INVISIBLE
            // every time.
            vRead.setVisibility(View.GONE);
        }

    }

    @Override
    public MessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.message_item_messages_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MessagesAdapter.ViewHolder holder, int position) {
        // INVISIBLE rather than GONE, so read rows keep the dot's space in the layout.
        holder.vRead.setVisibility(datas.get(position).getReadState()==1 ?View.VISIBLE:View.INVISIBLE);
        holder.tvMessageContent.setText(datas.get(position).getTitle());
        holder.tvUnit.setText(datas.get(position).getTypeName());
        holder.tvCreateDate.setText(datas.get(position).getCreateDate());
        // A new listener is made on each bind and captures the position at that moment. A row that
        // moves without being rebound reports its old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemListener(position, v);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }
}
