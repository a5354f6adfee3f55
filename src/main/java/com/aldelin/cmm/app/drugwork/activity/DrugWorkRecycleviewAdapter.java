/*
 * Backs a RecyclerView of DragItem cards that can be reordered and dismissed through the
 * ItemTouchHelperAdapterInf callbacks. The adapter keeps its own list, filled by the constructor,
 * updateItems and setmItems, and showHandleIcon turns every item's handle flag on or off and then
 * rebinds all rows. Each bind picks the icon, handle image and visibility, corner badge and
 * background from the item's flags. Row taps go to OnRecyclerViewItemClick with the recyclerViewId
 * captured when the holder was created, and handle taps go to OnHandleClicker with the holder's
 * current position. Moves take effect only while handles are shown.
 */
package com.aldelin.cmm.app.drugwork.activity;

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

import com.aldelin.cmm.app.drugwork.R;
import com.aldelin.cmm.lib.framework.widget.dragrecycleview.ItemTouchHelperAdapterInf;
import com.aldelin.cmm.lib.framework.widget.dragrecycleview.ItemTouchHelperViewHolderInf;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrugWorkRecycleviewAdapter extends RecyclerView.Adapter<DrugWorkRecycleviewAdapter.ItemViewHolder> implements ItemTouchHelperAdapterInf {

    //数据源
    private final List<DragItem> mItems=new ArrayList<>();
    private LayoutInflater inflater;
    private int itemLayout;
    private OnRecyclerViewItemClick mOnRecyclerItemClick;
    private int recyclerViewId;
    /**
     * Gates onItemMove: while it is false, drag moves leave the list unchanged.
     */
    private boolean isShowHandle=false;
    /**
     * Overwritten on every bind with the holder that was bound most recently.
     */
    private ItemViewHolder holder;
    private OnHandleClicker mOnHandleClicker;
    /**
     * Caches the row's views. commonItemLinear and corner may be absent from a given layout, so
     * both are checked for null before use.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolderInf, View.OnClickListener {

        public View convertView;

        public TextView textView;
        public ImageView handle;
        public ImageView icon;
        public LinearLayout commonItemLinear;
        private OnRecyclerViewItemClick onRecyclerItemClick;
        public int recyclerViewId;
        public ImageView corner;
        private Drawable defaultBackground;

        public ItemViewHolder(View itemView,OnRecyclerViewItemClick onRecyclerItemClick,int recyclerViewId) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.module_activity_drugwork_main_gridview_item_title);

            handle=(ImageView)itemView.findViewById(R.id.module_activity_drugwork_main_gridview_item_handle_icon);
            corner=(ImageView)itemView.findViewById(R.id.module_activity_drugwork_main_gridview_item_corner);
            icon=(ImageView)itemView.findViewById(R.id.module_activity_drugwork_main_gridview_item_icon);
            commonItemLinear=(LinearLayout)itemView.findViewById(R.id.module_activity_drugwork_main_gridview_item_common_item_ll);
            if(commonItemLinear != null){
                // The inflated background is saved so that a recycled row can be reset after it
                // was given a coloured background.
                defaultBackground=commonItemLinear.getBackground();
            }

            this.recyclerViewId=recyclerViewId;
            this.onRecyclerItemClick = onRecyclerItemClick;
            this.convertView=itemView;
            itemView.setOnClickListener(this);
        }
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View v) {
            if(onRecyclerItemClick != null){
                // Reports the whole row view, not the child view that was tapped, along with the
                // id of the list it belongs to.
                onRecyclerItemClick.onRecyclerViewItemClick(recyclerViewId,convertView,getPosition());
            }
        }
    }

    public interface OnRecyclerViewItemClick{
        void onRecyclerViewItemClick(int lvId, View view, int position);
    }

    /**
     * The listener is copied into each holder when the holder is created, so it must be set before
     * the RecyclerView creates its views. Holders that already exist keep the old listener.
     */
    public void setmOnRecyclerItemClick(OnRecyclerViewItemClick onRecyclerItemClick) {
        this.mOnRecyclerItemClick = onRecyclerItemClick;
    }

    /**
     * Captured at holder creation, just like the click listener, so it must be set first.
     */
    public void setRecyclerViewId(int recyclerViewId) {
        this.recyclerViewId = recyclerViewId;
    }

    public DrugWorkRecycleviewAdapter(Context context, int itemLayout, List<DragItem> items){
        // Copies the elements, so later changes to the caller's list do not reach the adapter. The
        // DragItem objects themselves are shared.
        mItems.addAll(items);
        inflater= LayoutInflater.from(context);
        this.itemLayout = itemLayout;
    }

    public List<DragItem> getmItems() {
        return mItems;
    }

    public void updateItems(List<DragItem> itemList){


        // A null list is ignored and the current items stay in place.
        if(itemList!=null){
            mItems.clear();
            mItems.addAll(itemList);
            notifyDataSetChanged();
        }
    }


    public void showHandleIcon(boolean isShow){
        this.isShowHandle=isShow;
        List<DragItem> itemList=new ArrayList<>();
        for(DragItem item:mItems){
            // The flag is changed on the shared DragItem objects. updateItems then refills mItems
            // with those same objects and triggers a full rebind, so every row shows or hides its
            // handle.
            item.setShowHandle(isShow);
            itemList.add(item);
        }
        updateItems(itemList);
    }

    public void addItem(DragItem item,int position){

        // The position must be between 0 and the current size; anything else throws
        // IndexOutOfBoundsException. All rows are rebound afterwards.
        mItems.add(position,item);

        notifyDataSetChanged();

    }

    public void removeItem(int position){

        mItems.remove(position);
        notifyDataSetChanged();
    }

    public DragItem getItem(int position){

        return mItems.get(position);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder=new ItemViewHolder(inflater.inflate(itemLayout,parent,false),mOnRecyclerItemClick,recyclerViewId);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        DragItem item= mItems.get(position);
        holder.textView.setText(item.getTitle());

        // Common items show their selected icon and all other items show their unselected icon.
        if(item.isShowInCommon()){
            holder.icon.setImageResource(item.getSelectedResId());
        }else{
            holder.icon.setImageResource(item.getUnSelectedResId());
        }

        // Common items get the delete image, since tapping it removes them from the common set;
        // other items get the add image.
        holder.handle.setImageResource(item.isShowInCommon()?R.drawable.img_delete_icon:R.drawable.img_add);
        holder.handle.setVisibility(item.isShowHandle() ?View.VISIBLE:View.GONE);
        // The tag carries the index from the last bind of this row; the click callback uses the
        // holder's current adapter position. Moves and dismissals notify only the rows they affect.
        holder.handle.setTag(position);
        holder.handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tip.show("点击了handle1!");
                // The position is read at tap time. NO_POSITION means the row is being removed or
                // the data was just reset, and in that case the callback is skipped.
                int currentPosition=holder.getAdapterPosition();
                if(mOnHandleClicker!=null && currentPosition!=RecyclerView.NO_POSITION){
                    mOnHandleClicker.onHandleClick(currentPosition,v);
                    Tip.show("回调了handle1!");
                }
            }
        });

        if(holder.corner != null) {
            // For example, corner 3 with handles hidden shows the badge, while corner 0, or any
            // value while handles are shown, hides it.
            holder.corner.setVisibility(
                    item.isShowHandle() || item.getCorner() <= 0 ? View.GONE : View.VISIBLE);
        }
        // Only common items at positions 0 to 2 get a coloured background here. Other rows get
        // the background the layout was inflated with.
        if(holder.commonItemLinear != null){
            holder.commonItemLinear.setBackgroundDrawable(holder.defaultBackground);
        }
        if(item.isShowInCommon()){
            setBackGroundResource(position,holder.commonItemLinear);
        }
        this.holder=holder;
    }




    public interface OnHandleClicker{
        public void onHandleClick(int position,View view);
    }

    /**
     * Positions above 2 leave the background unchanged, so position 3 keeps the default restored
     * during binding.
     */
    private void setBackGroundResource(int position, LinearLayout linearLayout) {
        switch (position){
            case 0:
                linearLayout.setBackgroundResource(R.drawable.greenbg);
                break;
            case 1:
                linearLayout.setBackgroundResource(R.drawable.orangebg);
                break;
            case 2:
                linearLayout.setBackgroundResource(R.drawable.bluebg);
                break;
        }
    }

    public void setmOnHandleClicker(OnHandleClicker mOnHandleClicker) {
        this.mOnHandleClicker = mOnHandleClicker;
    }

    @Override
    public void onItemDismiss(int position) {
        // Only the removed row is announced, and the rows below it move up one index.
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The two entries are swapped only while handles are shown. The method returns true either
        // way.
        if(isShowHandle) {
            Collections.swap(mItems, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
        return true;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setmItems(List<DragItem> mItems) {

        if(this.mItems==null){
            return;
        }
        this.mItems.clear();
        // No notification is sent here, so the caller must request a rebind before the new items
        // appear.
        this.mItems.addAll(mItems);
    }
}
