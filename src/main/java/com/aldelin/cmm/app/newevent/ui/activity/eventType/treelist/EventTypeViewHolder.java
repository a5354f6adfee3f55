package com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;

/** An event-type row: its name and its open/closed arrow. */
public class EventTypeViewHolder extends RecyclerView.ViewHolder {
    public TextView mTextViewEventTypeItem;
    public ImageView mImageViewExtend;

    public EventTypeViewHolder(View itemView) {
        super(itemView);
        mTextViewEventTypeItem = itemView.findViewById(R.id.text_view_event_type_item);
        mImageViewExtend = itemView.findViewById(R.id.image_view_extend);
    }
}
