/*
 * Adapter that flattens a list of ModulesPage into one list, data, where each page adds a header
 * ModuleItem with its title followed by its items. The header indexes are recorded so
 * getItemViewType returns 1 for headers and 0 for items, and the two types inflate different
 * layouts. Item rows show an icon, a message-count badge and a handle whose icon depends on
 * item.isSelected(). Tapping a row asks the add or remove listener and flips the selected flag
 * only when the listener returns true. Use refreshData to swap pages: it rebuilds data and the
 * header indexes before notifying.
 */
package com.aldelin.lib.module_list.widget.itemhelper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.lib.module_list.R;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.dortarex.emm.view.badgeview.Badge;
import com.dortarex.emm.view.badgeview.QBadgeView;

/**
 * 功能列表适配器
 *
 */
public class FunctionsRecycleAdapter extends RecyclerView.Adapter<FunctionsRecycleAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    public List<ModuleItem> data = new ArrayList<>();
    private OnItemAddListener listener;
    private OnItemRemoveListener onItemRemoveListener;

    OnItemClickListener onItemClickListener;
    /**
     * When false, setItemCount adds no header entries and onCreateViewHolder builds no header
     * views.
     */
    boolean isHavePage = true;
    /**
     * The same header indexes kept twice: a set for lookups in getItemViewType and a list in
     * insertion order.
     */
    public HashSet<Integer> headerViewPositions;
    public List<Integer> headerViewPositionList;
    /**
     * Starts true; it controls whether the handle icon is shown and which background color the row
     * gets.
     */
    private boolean isEditState = true;

    /**
     * Source pages that setItemCount flattens; must be non-null when setItemCount runs.
     */
    List<ModulesPage> modulesPages;

    public FunctionsRecycleAdapter(Context ctx, List<ModulesPage> list) {
        this.mContext = ctx;
        this.modulesPages = list;
        // Must run before RecyclerView asks for view types, because headerViewPositions is null
        // until then.
        setItemCount();
    }


    /**
     * 刷新数据
     *
     * @param list
     */
    public void refreshData(List<ModulesPage> list) {
        this.modulesPages = list;
        setItemCount();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setItemCount() {
        // Example: page A with 2 items and page B with 3 give data [A, a1, a2, B, b1, b2, b3] with
        // headers at 0 and 3; index always equals data.size().
        data.clear();
        // New collections are created rather than cleared, so anyone holding the old ones keeps
        // the old indexes.
        headerViewPositions = new HashSet<>();
        headerViewPositionList = new ArrayList<>();
        int index = 0;

        for (ModulesPage modulesPage : modulesPages) {
            if (isHavePage) {
                headerViewPositions.add(index);
                headerViewPositionList.add(index);
                data.add(new ModuleItem(modulesPage.pageTitle));
                index++;
            }

            data.addAll(modulesPage.moduleItems);
            index += modulesPage.moduleItems.size();
        }

    }


    @Override
    public int getItemViewType(int position) {
        //判断当前Item类型
        if (headerViewPositions.contains(position)) {
            return 1;
        }
        return 0;
    }

    @Override
    public FunctionsRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header holders only get a title view; item holders also get the icon, handle, frame and
        // badge.
        if (viewType == 1 && isHavePage) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modulelist_item_header, parent, false);
            return new FunctionsRecycleAdapter.ViewHolder(v, viewType);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modulelist_item_layout, parent, false);
            return new FunctionsRecycleAdapter.ViewHolder(v, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(FunctionsRecycleAdapter.ViewHolder holder, final int position) {
        ModuleItem item = data.get(position);
        holder.title.setText(item.getTitle());
        // Header holders have no imageView, so headers always take the else branch.
        if (!TextUtils.isEmpty(item.getDrawableName()) && holder.imageView != null) {
            if (!data.get(position).getDrawableName().startsWith("http")) {
                // getIdentifier returns 0 for an unknown name, which falls back to
                // R.drawable.other below.
                int id = holder.title.getResources().getIdentifier(item.getDrawableName(), "drawable", holder.title.getContext().getPackageName());
                if (id > 0) {
                    holder.imageView.setImageResource(id);
                } else {
                    holder.imageView.setImageResource(R.drawable.other);
                }
            } else {
                Glide.with(mContext)
                        .load(data.get(position).getDrawableName())
                        .error(R.drawable.other)
                        .into(holder.imageView);
            }

            // The item view's tag is set to the position for rows with a drawable and to -1
            // otherwise.
            holder.itemView.setTag(position);
            holder.badge.setBadgeNumber(item.getMsgCount());
        } else {
            holder.itemView.setTag(-1);
            // Recycled item holders would otherwise keep the previous item's icon and badge count.
            if (holder.imageView != null) {
                holder.imageView.setImageDrawable(null);
                holder.badge.setBadgeNumber(0);
            }
        }

        // Only item rows have a handle, so header rows get no click listeners.
        if (holder.handleIcon != null) {
            holder.handleIcon.setVisibility(isEditState ? View.VISIBLE : View.GONE);
            holder.handleIcon.setTag(position);

            if (isEditState && holder.frameItem != null) {
                holder.frameItem.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f2));
            } else {
                holder.frameItem.setBackgroundColor(Color.WHITE);
            }
            // Selected items show the delete icon and unselected items show the add icon.
            holder.handleIcon.setImageResource(item.isSelected() ? R.drawable.icon_delete : R.drawable.icon_add);
            holder.handleIcon.setTag(position);
            // onClick reads these bound positions; each change calls notifyDataSetChanged, which
            // rebinds rows and keeps the tags current.
            holder.frameItem.setTag(position);
            holder.frameItem.setOnClickListener(this);
            holder.handleIcon.setOnClickListener(this);
        }


    }

    protected void setTextColor(FunctionsRecycleAdapter.ViewHolder holder, int position, int color) {
        holder.title.setTextColor(color);
    }

    /**
     * Looks up the drawable the same way as the bind path but with no fallback icon; exceptions
     * are printed.
     */
    public void setImage(String imageName, ImageView ivIcon) {
        try {
            ivIcon.setImageResource(mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;
        ImageView handleIcon;
        FrameLayout frameItem;
        Badge badge;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            // Only item rows look up these views; header holders leave them null, which
            // onBindViewHolder checks before use.
            if (viewType == 0) {
                imageView = (ImageView) itemView.findViewById(R.id.icon);
                handleIcon = (ImageView) itemView.findViewById(R.id.handle_icon);
                frameItem = (FrameLayout) itemView.findViewById(R.id.fl_item);
                // The badge is attached to the icon and placed at its top end.
                badge = new QBadgeView(itemView.getContext()).bindTarget(imageView)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgePadding(4, true)
                        .setBadgeTextSize(8, true)
                        .setExactMode(false);
            }

        }
    }

    /**
     * 添加，删除事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The position comes from the tag set when the row was bound.
        int position = (int) v.getTag();
        if ((v.getId() == R.id.fl_item || v.getId() == R.id.handle_icon)) {
            if (position != -1) {
                ModuleItem item = data.get(position);

                // An unselected item is offered to the add listener and a selected one to the
                // remove listener; with no listener set, the tap does nothing.
                if (!item.isSelected()) {
                    if (listener != null) {
                        boolean result = listener.add(item);
                        // The selected flag changes only when the listener accepts; a rejected tap
                        // leaves the row as it was.
                        if (result) {
                            item.setSelected(true);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    if (onItemRemoveListener != null) {
                        boolean result = onItemRemoveListener.remove(item);
                        if (result) {
                            item.setSelected(false);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加，删除事件监听
     */
    public interface OnItemAddListener {
        /**
         * Return true to accept the item; only then is it marked selected.
         */
        boolean add(ModuleItem item);
    }

    public interface OnItemRemoveListener {
        /**
         * Return true to accept the removal; only then is the item marked unselected.
         */
        boolean remove(ModuleItem item);
    }

    public void setOnItemAddListener(FunctionsRecycleAdapter.OnItemAddListener listener) {
        this.listener = listener;
    }

    public void setOnItemRemoveListener(FunctionsRecycleAdapter.OnItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }
}
