/*
 * Lists the selected event type nodes by name. In edit mode, a tap on a row reports the node and
 * its position to the delete listener. Removing the node is left to the listener; the adapter then
 * redraws the whole list.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;

import java.util.List;

public class EventTypeAdapter extends RecyclerView.Adapter<EventTypeAdapter.EventTypeViewHolder> {

    /**
     * Shared with the caller by reference, so a removal made by the delete listener shows up after
     * the redraw.
     */
    private List<Node> mData;//数据源
    private Context mContext;
    //是否可以编辑
    private boolean isEdit = true;

    public EventTypeAdapter(Context context,List<Node> data){
        this.mData = data;
        this.mContext = context;
    }

    public EventTypeAdapter(Context context,List<Node> data,boolean isEdit){
        this.mContext = context;
        this.mData = data;
        this.isEdit = isEdit;
    }

    @NonNull
    @Override
    public EventTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_type_item_select_layout, viewGroup, false);

        return new EventTypeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull EventTypeViewHolder viewHolder, final int position) {

        // Guards against a null or empty list, though getItemCount already reports 0 in that case.
        if (mData!=null && mData.size()>0){
            Node type = mData.get(position);

            viewHolder.mTextViewEventTypeItem.setText(type.getName());
        }

        if (isEdit){
            viewHolder.mImageViewDelete.setVisibility(View.VISIBLE);
            // Set only in edit mode; isEdit is fixed at construction, so a recycled holder never
            // keeps a listener from the other mode.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isEdit){
                        return;
                    }

                    Node node = mData.get(position);

                    if (onItemDeleteListener!=null){
                        onItemDeleteListener.onDelete(node,position);
                    }

                    // Redraws every row after the listener runs, which covers a node removed from
                    // the shared list.
                    notifyDataSetChanged();
                }
            });
        }else {
            // Padding is in pixels and replaces all four sides, which also clears top, right and
            // bottom.
            viewHolder.mTextViewEventTypeItem.setPadding(16,0,0,0);
            viewHolder.mImageViewDelete.setVisibility(View.GONE);

        }




    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both give 0.
        return mData!=null && mData.size()>0?mData.size():0;

    }

    class EventTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewEventTypeItem;
        private ImageView mImageViewDelete;
        private View mViewStokeLine;


        public EventTypeViewHolder(View convertView) {
            super(convertView);
            mTextViewEventTypeItem = convertView.findViewById(R.id.text_view_event_type_item);
            mImageViewDelete = convertView.findViewById(R.id.image_view_delete_type);
            mViewStokeLine = convertView.findViewById(R.id.view_stoke_line);
        }
    }

    public interface OnItemDeleteListener{
        void onDelete(Node node,int potion);
    }

    public OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener){
        this.onItemDeleteListener = onItemDeleteListener;
    }
}
