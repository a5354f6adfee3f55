/*
 * Backs a RecyclerView of Module rows that can be reordered and removed through
 * ItemTouchHelperAdapterInf, and works on its own copy of the list. onCreateViewHolder gives each
 * new ItemViewHolder the click listener and recyclerViewId current at that moment, so both setters
 * should run before the first rows are created. onBindViewHolder draws each row from its Module's
 * flags and its position. onItemMove and onItemDismiss change mItems with single-row
 * notifications. showHanleIcon switches edit mode, which both shows the handles and lets moves
 * happen.
 */
package com.aldelin.cmm.app.main.modulelist.widget.dragrecycleview;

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
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.widget.dragrecycleview.ItemTouchHelperAdapterInf;
import com.aldelin.cmm.lib.framework.widget.dragrecycleview.ItemTouchHelperViewHolderInf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragRecyclerViewAdapter extends RecyclerView.Adapter<DragRecyclerViewAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapterInf {

    /**
     * The constructor and updateItems fill this list by copying entries in. getmItems returns the
     * list itself, so edits made through that reference do not notify the adapter.
     */
    private final List<Module> mItems = new ArrayList<Module>();
    private LayoutInflater inflater;
    private boolean isShowHandle = false;
    /**
     * Copied into each holder when the holder is created and passed back through
     * OnRecyclerViewItemClick. Holders made before a later setRecyclerViewId keep the old value.
     */
    private int recyclerViewId;
    private OnRecyclerViewItemClick mOnRecyclerItemClick;
    private ItemViewHolder holder;
    private int itemLayout;

    public DragRecyclerViewAdapter(Context context, int itemLayout, List<Module> items) {
        // items must not be null, because addAll is called on it directly; updateItems, by
        // contrast, ignores null.
        mItems.addAll(items);
        inflater = LayoutInflater.from(context);
        this.itemLayout = itemLayout;
    }

    public void setmOnRecyclerItemClick(OnRecyclerViewItemClick mOnRecyclerItemClick) {
        this.mOnRecyclerItemClick = mOnRecyclerItemClick;
    }

    public void setRecyclerViewId(int recyclerViewId) {
        this.recyclerViewId = recyclerViewId;
    }

    public List<Module> getmItems() {
        return mItems;
    }

    public void updateItems(List<Module> items) {
        if (items != null) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag on each Module, then rebinds every row through updateItems with a list of the
     * same objects, so each handle shows or hides.
     */
    public void showHanleIcon(boolean isShowHandle) {
        this.isShowHandle = isShowHandle;
        List<Module> dataList = new ArrayList<Module>();
        for (Module mode : mItems) {
            mode.setShowHandle(isShowHandle);
            dataList.add(mode);
        }
        updateItems(dataList);
    }

    public void addItem(final Module model, int index) {
        mItems.add(index, model);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        mItems.remove(index);
        notifyDataSetChanged();
    }

    public Module getItem(int index) {
        return mItems.get(index);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View baseView = inflater.inflate(itemLayout, parent, false);
        return new ItemViewHolder(baseView, mOnRecyclerItemClick, recyclerViewId);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        Module moduleModel = mItems.get(position);
        holder.textView.setText(moduleModel.getTitle());
        if (moduleModel.isShowInCommon()) {
            holder.icon.setImageResource(moduleModel.getSelectedResId());
        } else {
            holder.icon.setImageResource(moduleModel.getUnSelectedResId());
        }
        // Rows shown in common get the selected icon and the img_delete handle. All other rows get
        // the unselected icon and img_add.
        holder.handle.setImageResource(moduleModel.isShowInCommon() ? R.drawable.img_delete : R.drawable.img_add);
        holder.handle.setVisibility(moduleModel.isShowHandle() ? View.VISIBLE : View.GONE);

        // The saved background is restored first because a recycled holder may still carry a
        // colored background from its previous position.
        holder.commonItemLinear.setBackground(holder.defaultBackground);
        if (moduleModel.isShowInCommon()) {
            setBackGroundResource(position, holder.commonItemLinear);
        }

        this.holder = holder;
    }

    /**
     * Positions 0, 1 and 2 get greenbg, orangebg and bluebg. Any other position keeps the default
     * background the caller has just set.
     */
    private void setBackGroundResource(int position, LinearLayout commonItemLinear) {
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

            default:
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Uses notifyItemRemoved for a single-row update and, unlike onItemMove, does not check
        // edit mode.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (isShowHandle) {
            // Collections.swap exchanges just the two entries, which equals a move only between
            // neighbours such as 2 and 3. From 0 to 3 it would swap those two and leave 1 and 2 in
            // place.
            Collections.swap(mItems, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolderInf, View.OnClickListener {
        public LinearLayout commonItemLinear;
        public TextView textView;
        // 右边的删除/添加图标
        public ImageView handle;
        // 左边的图标
        public ImageView icon;
        public View convertView;
        private OnRecyclerViewItemClick onRecyclerItemClick;
        public int recyclerViewId;
        private Drawable defaultBackground;

        public ItemViewHolder(View convertView, OnRecyclerViewItemClick onRecyclerItemClick,
                int recyclerViewId) {
            super(convertView);
            textView = (TextView) convertView.findViewById(R.id.title);
            handle = (ImageView) convertView.findViewById(R.id.handle_icon);
            icon = (ImageView) convertView.findViewById(R.id.icon);
            commonItemLinear = (LinearLayout) convertView.findViewById(R.id.common_item_ll);
            // Saved before any bind changes it, so onBindViewHolder can restore it on reused
            // holders. The item layout must contain common_item_ll, or this call throws a
            // NullPointerException.
            defaultBackground = commonItemLinear.getBackground();
            this.recyclerViewId = recyclerViewId;
            this.onRecyclerItemClick = onRecyclerItemClick;
            this.convertView = convertView;
            convertView.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            // Paints the row root light gray. onItemClear sets the root to transparent rather than
            // restoring its earlier background, and neither method touches commonItemLinear.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View view) {
            if (onRecyclerItemClick != null) {
                // getPosition gives the holder's position at click time, so a row moved by
                // dragging reports its new index.
                onRecyclerItemClick.onRecyclerViewItemClick(recyclerViewId, convertView,
                        getPosition());
            }

        }
    }

    public interface OnRecyclerViewItemClick {
        public void onRecyclerViewItemClick(int recyclerViewId, View view, int position);
    }
}
