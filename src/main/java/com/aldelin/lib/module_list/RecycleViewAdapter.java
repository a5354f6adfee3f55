package com.aldelin.lib.module_list;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.dortarex.emm.view.badgeview.Badge;
import com.dortarex.emm.view.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The module grid: each page is a header row (view type 1) followed by its modules (view type 0),
 * each module with its icon, title and a badge of its message count. A tap on a module goes to the
 * click listener.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.Holder> implements View.OnClickListener {
    public List<ModuleItem> data = new ArrayList<>();
    public List<Integer> headerViewPositionList = new ArrayList<>();
    private HashSet<Integer> headerViewPositions = new HashSet<>();
    private OnItemClickListener onItemClickListener;

    public RecycleViewAdapter() {
    }

    public RecycleViewAdapter(List<ModulesPage> pages) {
        setData(pages);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void refreshData(List<ModulesPage> pages) {
        setData(pages);
        notifyDataSetChanged();
    }

    private void setData(List<ModulesPage> pages) {
        data.clear();
        headerViewPositions.clear();
        headerViewPositionList.clear();
        if (pages == null) return;
        for (ModulesPage page : pages) {
            headerViewPositions.add(data.size());
            headerViewPositionList.add(data.size());
            data.add(new ModuleItem(page.pageTitle));
            data.addAll(page.moduleItems);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return headerViewPositions.contains(position) ? 1 : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.modulelist_item_header : R.layout.modulelist_item_layout;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ModuleItem item = data.get(position);
        holder.title.setText(item.getTitle());
        if (holder.icon == null) {
            holder.itemView.setTag(-1);
            return;
        }
        String drawable = item.getDrawableName();
        if (!TextUtils.isEmpty(drawable) && drawable.startsWith("http")) {
            Glide.with(holder.icon.getContext()).load(drawable).error(R.drawable.other).into(holder.icon);
        } else {
            int id = TextUtils.isEmpty(drawable) ? 0 : holder.icon.getResources().getIdentifier(drawable, "drawable", holder.icon.getContext().getPackageName());
            holder.icon.setImageResource(id > 0 ? id : R.drawable.other);
        }
        holder.badge.setBadgeNumber(item.getMsgCount() == null ? 0 : item.getMsgCount());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (position != -1 && onItemClickListener != null) {
            onItemClickListener.onItemClickListener(data.get(position));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        Badge badge;

        Holder(View itemView, int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            if (viewType == 0) {
                icon = itemView.findViewById(R.id.icon);
                badge = new QBadgeView(itemView.getContext()).bindTarget(icon)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgePadding(4, true)
                        .setBadgeTextSize(8, true)
                        .setExactMode(false);
            }
        }
    }
}
