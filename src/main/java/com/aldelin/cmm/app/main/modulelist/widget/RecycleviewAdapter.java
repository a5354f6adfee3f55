/*
 * Backs a RecyclerView with its own copy of DragItem objects and takes drag and swipe events
 * through ItemTouchHelperAdapterInf. Each bind picks the icon and handle image from isShowInCommon
 * and shows the handle, count and corner views from the item's fields. Handle taps report the
 * holder's current position to OnHandleClicker. Row taps go through ItemViewHolder to
 * OnRecyclerViewItemClick, tagged with recyclerViewId. Reordering only happens after
 * showHandleIcon(true).
 */
package com.aldelin.cmm.app.main.modulelist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.lib.framework.widget.dragrecycleview.ItemTouchHelperAdapterInf;
import com.aldelin.cmm.lib.framework.widget.dragrecycleview.ItemTouchHelperViewHolderInf;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecycleviewAdapter extends RecyclerView.Adapter<RecycleviewAdapter.ItemViewHolder> implements ItemTouchHelperAdapterInf {
    /**
     * The list is final and filled by copying, so callers' lists are never kept. getmItems hands
     * out this live list, and edits made through it send no notifications.
     */
    private final List<DragItem> mItems = new ArrayList<>();
    private OnRecyclerViewItemClick mOnRecyclerItemClick;
    private int recyclerViewId;
    private boolean isShowHandle = false;
    private LayoutInflater inflater;
    private int itemLayout;
    private OnHandleClicker mOnHandleClicker;
    private ItemViewHolder holder;

    public interface OnHandleClicker {
        void onHandleClick(int position, View view);
    }


    public interface OnRecyclerViewItemClick {
        void onRecyclerViewItemClick(int recyclerViewId, View view, int postion);
    }

    /**
     * Copies the given items. A null list throws on addAll.
     */
    public RecycleviewAdapter(Context context, int itemLayout, List<DragItem> items) {
        mItems.addAll(items);
        this.inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
    }

    /**
     * The listener and recyclerViewId are handed to each holder when it is created. Holders made
     * before these setters are called keep the old values.
     */
    public void setmOnRecyclerItemClick(OnRecyclerViewItemClick mOnRecyclerItemClick) {
        this.mOnRecyclerItemClick = mOnRecyclerItemClick;
    }

    public void setRecyclerViewId(int recyclerViewId) {
        this.recyclerViewId = recyclerViewId;
    }

    public List<DragItem> getmItems() {
        return mItems;
    }

    /**
     * A null argument is ignored and the current items stay.
     */
    public void updateItems(List<DragItem> newItems) {
        if (newItems != null) {
            mItems.clear();
            mItems.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag on each DragItem object in place, so the same objects held elsewhere change
     * too. It then refreshes everything through updateItems and turns on dragging in onItemMove.
     */
    public void showHandleIcon(boolean isShowHandle) {
        this.isShowHandle = isShowHandle;
        List<DragItem> newList = new ArrayList<>();
        for (DragItem item : mItems) {
            item.setShowHandle(isShowHandle);
            newList.add(item);
        }
        updateItems(newList);
    }

    /**
     * Position must be from 0 to the size, or add throws. A full refresh rebinds every row so the
     * stored handle tags and position-based backgrounds move along.
     */
    public void addItem(DragItem item, int position) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Uses a full refresh, unlike onItemDismiss, which animates a single removal.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    public DragItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(itemLayout, parent, false);
        return new ItemViewHolder(view, mOnRecyclerItemClick, recyclerViewId);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final DragItem dragItem = mItems.get(position);
        holder.textView.setText(dragItem.getTitle());
        if (dragItem.isShowInCommon()) {
            holder.icon.setImageResource(dragItem.getSelectedResId());
        } else {
            holder.icon.setImageResource(dragItem.getUnSelectedResId());
        }
        // Items in the common set get the delete image and the others get the add image.
        holder.handle.setImageResource(dragItem.isShowInCommon() ? R.drawable.img_delete_icon :
                R.drawable.img_add);
        holder.handle.setVisibility(dragItem.isShowHandle() ? View.VISIBLE : View.GONE);
        // The tag holds the bind-time position. The click handler overwrites it with
        // getAdapterPosition so a position that is stale after moves is not reported, and it skips
        // the callback when the position is NO_POSITION.
        holder.handle.setTag(position);
        holder.handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tip.show("点击了handle1!");
                int currentPosition = holder.getAdapterPosition();
                if (mOnHandleClicker != null && currentPosition != RecyclerView.NO_POSITION) {
                    view.setTag(currentPosition);
                    mOnHandleClicker.onHandleClick(currentPosition, view);
                    Tip.show("回调了handle1!");
                }
            }
        });
        // The count, corner and tinted layout views are optional in the item layout, so each is
        // null-checked before use.
        if (holder.tvMsgCount != null) {
            if (dragItem.getMsgCount() != 0) {
                holder.tvMsgCount.setVisibility(View.VISIBLE);
                holder.tvMsgCount.setText(dragItem.getMsgCount() + "");
            } else {
                holder.tvMsgCount.setVisibility(View.GONE);
            }
        }
        //角标是否显示
        if (holder.corner != null)
            holder.corner.setVisibility(
                    dragItem.isShowHandle() || dragItem.getCorner() <= 0 ? View.GONE : View.VISIBLE);

        if (holder.commonItemLinear != null) {
            // Restores the background captured when the holder was created. A recycled holder
            // would otherwise keep the tint from the position it showed before.
            holder.commonItemLinear.setBackground(holder.defaultBackground);
        }
        if (dragItem.isShowInCommon()) {
            setBackGroundResource(position, holder.commonItemLinear);
        }
        this.holder = holder;
    }

    //通过index更改背景图
    private void setBackGroundResource(int position, LinearLayout commonItemLinear) {
        // Only positions 0, 1 and 2 get a tinted background. Position 3 and above keep the default
        // restored earlier.
        switch (position) {
            case 0:
                commonItemLinear.setBackgroundResource(R.drawable.greenbg);
                break;
            case 1:
                commonItemLinear.setBackgroundResource(R.drawable.orangebg);
                break;
            case 2:
                commonItemLinear.setBackgroundResource(R.drawable.bluebg);
                break;
        }
    }

    public void setmOnHandleClicker(OnHandleClicker mOnHandleClicker) {
        this.mOnHandleClicker = mOnHandleClicker;
    }


    /**
     * Called by the touch helper on swipe. Unlike onItemMove, it removes the item whether or not
     * handle mode is on.
     */
    @Override
    public void onItemDismiss(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Collections.swap exchanges only the two slots. For example, a drag from 2 to 3 swaps those
     * items and animates the move. It returns true even when handle mode is off and nothing moved.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (isShowHandle) {  //移动可用
            Collections.swap(mItems, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Holds the row's views and the click routing, and takes the touch helper's highlight
     * callbacks during a drag.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolderInf, View.OnClickListener {
        public TextView textView;
        public ImageView handle;
        public TextView tvMsgCount;
        public ImageView corner;
        public ImageView icon;
        public View convertView;
        public LinearLayout commonItemLinear;
        public int recyclerViewId;
        private OnRecyclerViewItemClick onRecyclerItemClick;
        private Drawable defaultBackground;

        public ItemViewHolder(View convertView, OnRecyclerViewItemClick onRecyclerItemClick, int recyclerViewId) {
            super(convertView);
            textView = (TextView) convertView.findViewById(R.id.title);
            handle = (ImageView) convertView.findViewById(R.id.handle_icon);
            tvMsgCount = (TextView) convertView.findViewById(R.id.tv_msg_count);
            corner = (ImageView) convertView.findViewById(R.id.corner);
            icon = (ImageView) convertView.findViewById(R.id.icon);
            commonItemLinear = (LinearLayout) convertView.findViewById(R.id.common_item_ll);
            // Saved once per holder so that each bind can undo a tint applied for another
            // position.
            defaultBackground = commonItemLinear != null ? commonItemLinear.getBackground() : null;
            this.recyclerViewId = recyclerViewId;
            this.onRecyclerItemClick = onRecyclerItemClick;
            this.convertView = convertView;
            convertView.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            // Marks the row while the touch helper is dragging it. onItemClear undoes this.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Transparent clears the highlight set in onItemSelected.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View view) {
            if (onRecyclerItemClick != null) {
                // Passes the row's root view and its position at click time. recyclerViewId lets
                // one listener serve several lists.
                onRecyclerItemClick.onRecyclerViewItemClick(recyclerViewId, convertView, getPosition());
            }
        }
    }

    /**
     * Unlike updateItems, this sends no change notification, so the caller must refresh. A null
     * argument throws on addAll.
     */
    public void setmItems(List<DragItem> mItemsNew) {
        if (mItems == null) return;
        this.mItems.clear();
        this.mItems.addAll(mItemsNew);
    }
}
