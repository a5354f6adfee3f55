/*
 * RecyclerView adapter for an editable grid of ModuleItems, where each cell shows an icon, a title
 * and a delete icon. Tapping a cell or its delete icon removes the item from data and passes it to
 * the OnItemRemoveListener. It also implements ItemTouchHelperAdapter, so a drag helper can
 * reorder data by swapping entries and can shrink the dragged cell. When a non-null list is passed
 * in, data is that same list, so removals and swaps change the caller's list.
 */
package com.aldelin.lib.module_list.widget.itemhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.lib.module_list.R;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonRecycleAdapter extends RecyclerView.Adapter<CommonRecycleAdapter.ViewHolder> implements ItemTouchHelperAdapter,View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Refers to the caller's list when the constructor receives one; a null argument keeps this
     * empty list.
     */
    public List<ModuleItem> data = new ArrayList<>();
    private OnItemRemoveListener listener;

    public CommonRecycleAdapter(Context ctx, List<ModuleItem> list) {
        this.mContext = ctx;
        this.inflater = LayoutInflater.from(ctx);
        if (list != null) {
            this.data = list;
        }
    }

    @Override
    public CommonRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.common_recycle_view_item_layout, parent, false);
        CommonRecycleAdapter.ViewHolder holder = new CommonRecycleAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonRecycleAdapter.ViewHolder holder, final int position) {
        ModuleItem modeItem = data.get(position);
        if (!TextUtils.isEmpty(modeItem.getDrawableName()) && holder.ivIcon != null) {
            // Values starting with "http" are loaded by Glide; any other value is looked up as a
            // drawable name in this app's package.
            if (!modeItem.getDrawableName().startsWith("http")) {
                setImage(modeItem.getDrawableName(), holder.ivIcon);
            } else {
                // Glide shows R.drawable.other if the load fails.
                Glide.with(mContext)
                        .load(modeItem.getDrawableName())
                        .error(R.drawable.other)
                        .into(holder.ivIcon);
            }
        } else if (holder.ivIcon != null) {
            // Holders are recycled, so the icon is cleared to stop a previous item's image from
            // showing.
            holder.ivIcon.setImageDrawable(null);
        }
        holder.tvTitle.setText(modeItem.getTitle());
        holder.ivAdd.setImageResource(R.drawable.icon_delete);

        holder.item.setOnClickListener(this);
        // The bound position is the plain tag, which subclasses read. The holder, kept under the
        // R.id.item key, gives onClick the row's current position after moves and removals.
        holder.item.setTag(position);
        holder.ivAdd.setTag(position);
        holder.item.setTag(R.id.item, holder);
        holder.ivAdd.setTag(R.id.item, holder);
        holder.ivAdd.setOnClickListener(this);
    }

    /**
     * Hook for subclasses to recolor a cell's title.
     */
    protected void setTextColor(CommonRecycleAdapter.ViewHolder holder, int position, int color) {
        holder.tvTitle.setTextColor(color);
    }



    /**
     * Resolves imageName as a drawable in the app package; exceptions are printed, not rethrown.
     */
    private void setImage(String imageName,ImageView ivIcon){
        try {
            ivIcon.setImageResource(mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The item field is cast to SquareRelativeLayout, so R.id.item in the layout must be that view
     * type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SquareRelativeLayout item;
        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivAdd;

        private ViewHolder(View itemView) {
            super(itemView);
            ivIcon =  (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            item = (SquareRelativeLayout)itemView.findViewById(R.id.item);
        }
    }





    /**
     * 交换item位置
     * @param viewHolder
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMove(RecyclerView.ViewHolder viewHolder, int fromPosition, int toPosition) {
        // Out-of-range positions are ignored. A swap, not a remove-and-insert, so moving from 0 to
        // 3 exchanges items 0 and 3 and leaves 1 and 2 in place.
        if ((fromPosition < data.size()&&toPosition < data.size())){
            Collections.swap(data, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {

    }



    @Override
    public void onItemSelect(RecyclerView.ViewHolder itemViewHolder) {
        // Shrinks the picked cell to 80% to show it is being dragged.
        itemViewHolder.itemView.setScaleX(0.8f);
        itemViewHolder.itemView.setScaleY(0.8f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder itemViewHolder) {
        // Restores full scale; without it a recycled view would stay shrunk.
        itemViewHolder.itemView.setScaleX(1f);
        itemViewHolder.itemView.setScaleY(1f);
    }

    /**
     * 删除事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // getAdapterPosition reflects moves and removals since binding, which the plain position
        // tag does not.
        int position= ((ViewHolder) v.getTag(R.id.item)).getAdapterPosition();
        // NO_POSITION appears while the holder is removed or a layout is pending; without this
        // return, data.remove(-1) would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (v.getId()==R.id.item||v.getId()==R.id.iv_add){
            // The item is removed from data before the listener is told, so the listener sees the
            // list without it.
            ModuleItem item = data.remove(position);
            if (listener!=null){
                listener.remove(item);
            }
            // Rebinds every cell, refreshing the position tags that the removal has made stale.
            notifyDataSetChanged();
        }

    }

    /**
     * 删除事件监听
     *
     */
    public interface OnItemRemoveListener{
        /**
         * Receives each item after it has been taken out of data.
         */
        void remove(ModuleItem item);
    }

    /**
     * Holds one listener; passing null turns removal callbacks off.
     */
    public void setOnItemRemoveListener(OnItemRemoveListener listener){
        this.listener=listener;

    }
}
