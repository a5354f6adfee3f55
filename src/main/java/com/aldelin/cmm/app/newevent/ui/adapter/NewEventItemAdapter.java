/*
 * Binds a list of Issue records to single-text rows and passes taps to the shared
 * OnItemClickListener. Each tap carries the tapped view and the row's bind-time position. The list
 * given to the constructor is kept by reference and has no setter for new data, so changes to it
 * show only after the caller notifies the adapter.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.Issue;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.List;

/**
 * Issue list whose rows show each issue's content and bind a click handler.
 */
public class NewEventItemAdapter extends RecyclerView.Adapter<NewEventItemAdapter.NewEventItemViewHolder> {
    private List<Issue> mData;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public NewEventItemAdapter(Context mContext, List<Issue> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public NewEventItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from the parent's context rather than the stored one, and the
        // RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_event_list_item_layout, parent, false);
        return new NewEventItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewEventItemViewHolder holder, final int position) {
        holder.mTextViewEventTypeItem.setText(mData.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after rows are bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    class NewEventItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewEventTypeItem;

        public NewEventItemViewHolder(View itemView) {
            super(itemView);
            mTextViewEventTypeItem = itemView.findViewById(R.id.text_view_event_type_item);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
