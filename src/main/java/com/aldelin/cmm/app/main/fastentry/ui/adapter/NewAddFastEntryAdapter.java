/*
 * Flattens a list of module pages into one adapter list for a RecyclerView, optionally putting a
 * title header item in front of each page's module items. setItemCount builds that list and
 * records where the headers sit, and getItemViewType, onCreateViewHolder and getGroupTitle read
 * those positions. onBindViewHolder stores each clickable item's position as the view tag, and
 * onClick reads that tag back. A click clears the item's message count, pushes the list returned
 * by Sp.click into a linked adapter as a single page, and forwards the item to an optional
 * listener.
 */
package com.aldelin.cmm.app.main.fastentry.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.lib.module_list.RecycleViewAdapter;
import com.aldelin.lib.module_list.listener.OnItemClickListener;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.aldelin.lib.module_list.utils.Sp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.dortarex.emm.view.badgeview.Badge;
import com.dortarex.emm.view.badgeview.QBadgeView;

public class NewAddFastEntryAdapter extends RecyclerView.Adapter<NewAddFastEntryAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Flat adapter list of header and module items, rebuilt by setItemCount; it is public, so
     * outside code may read it.
     */
    public List<ModuleItem> data = new ArrayList<>();
    List<ModulesPage> modulesPages;
    RecycleViewAdapter lastUseAdapter;
    /**
     * Header positions in ascending order, walked by getGroupTitle; headerViewPositions holds the
     * same values for constant-time lookup in getItemViewType.
     */
    public List<Integer> headerViewPositionList;
    HashSet<Integer> headerViewPositions;
    /**
     * When false, no header items are built, so every position uses view type 0 and getGroupTitle
     * returns "".
     */
    boolean isHavePage = true;
    OnItemClickListener onItemClickListener;


    /**
     * setItemCount runs here and iterates modulesPages, so a null list fails at construction.
     */
    public NewAddFastEntryAdapter(List<ModulesPage> modulesPages) {
        this.modulesPages = modulesPages;
        setItemCount();
    }

    public NewAddFastEntryAdapter(List<ModulesPage> modulesPages, boolean isHavePage) {
        this.modulesPages = modulesPages;
        this.isHavePage = isHavePage;
        setItemCount();
    }

    /**
     * The full list is rebuilt before notifyDataSetChanged, so RecyclerView never sees a count
     * that differs from data.size().
     */
    public void refreshData(List<ModulesPage> modulesPages) {
        this.modulesPages = modulesPages;
        setItemCount();
        notifyDataSetChanged();
    }

    public void setLastUseAdapter(RecycleViewAdapter lastUseAdapter) {
        this.lastUseAdapter = lastUseAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Example: pages of 2 and 3 items with headers give headers at positions 0 and 3 and seven
     * entries in data. Without headers the same pages give five entries and no header positions.
     * The header collections are replaced rather than cleared, so references obtained earlier keep
     * the old positions.
     */
    public void setItemCount() {
        data.clear();
        headerViewPositions = new HashSet<>();
        headerViewPositionList = new ArrayList<>();
        int position = 0;
        for (ModulesPage modulesPage : modulesPages) {
            if (isHavePage) {
                // The header takes the running position, and position then moves past the header
                // and the page's items, so the next page's header lands after them.
                headerViewPositions.add(position);
                headerViewPositionList.add(position);
                this.data.add(new ModuleItem(modulesPage.pageTitle));
                position++;
            }
            this.data.addAll(modulesPage.moduleItems);
            position += modulesPage.moduleItems.size();
        }
    }

    /**
     * Returns the title of the header at pos. When a header index above pos is met, it returns the
     * title of the last lower header seen. Past the last header (an item of the last page) it
     * returns the last header's title, and "" when there is no header, as when isHavePage is false.
     */
    public String getGroupTitle(int pos) {
        int lastIndex = 0;
        for (int index : headerViewPositionList) {
            if (pos == index) {
                return data.get(index).getTitle();
            } else if (pos > index) {
                lastIndex = index;
                continue;
            } else if (pos >= lastIndex) {
                return data.get(lastIndex).getTitle();
            }
        }
        return headerViewPositionList.isEmpty() ? "" : data.get(lastIndex).getTitle();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerViewPositions.contains(position)) {
            return 1;
        }
        return 0;
    }

    @Override
    public NewAddFastEntryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 only occurs when headers were built, so the null return is reached only for a
        // view type this adapter never reports.
        if (viewType == 1 && isHavePage) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_fast_add_modulelist_item_header, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.modulelist_item_layout, parent, false);
            return new ViewHolder(view, viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(NewAddFastEntryAdapter.ViewHolder holder, int position) {
        // Header holders have no imageView, so they always take the else branch and get tag -1,
        // which onClick ignores.
        holder.title.setText(data.get(position).getTitle());
        if (!TextUtils.isEmpty(data.get(position).getDrawableName()) && holder.imageView != null) {
            // getIdentifier returns 0 when no drawable of that name exists in this package, which
            // selects the fallback image.
            int resource = holder.title.getResources().getIdentifier(data.get(position).getDrawableName(), "drawable", holder.title.getContext().getPackageName());
            if (resource > 0) {
                holder.imageView.setImageResource(resource);
            } else {
                holder.imageView.setImageResource(R.drawable.other);
            }
            // The position stored here is the index onClick uses into data.
            holder.itemView.setTag(position);
            holder.badge.setBadgeNumber(data.get(position).getMsgCount());
        } else {
            if (holder.imageView != null) {
                holder.imageView.setImageDrawable(null);
                holder.badge.setBadgeNumber(0);
            }
            // Items without a drawable name are also tagged -1, so clicking them does nothing.
            holder.itemView.setTag(-1);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is always set in onBindViewHolder, so each bound view carries either a data
        // index or -1.
        int pos = (int) view.getTag();
        if (pos != -1) {
            data.get(pos).setMsgCount(0);
            // The message count is cleared first so the rebind drops the badge before the linked
            // adapter and listener are told.
            notifyItemChanged(pos);
            List<ModuleItem> list = Sp.click(data.get(pos));
            if (lastUseAdapter != null) {
                List<ModulesPage> modulesPages = new ArrayList<>();
                // The linked adapter gets exactly one page, titled with the last_use string and
                // holding the list returned by Sp.click.
                modulesPages.add(new ModulesPage(view.getContext().getString(R.string.last_use), list));
                lastUseAdapter.refreshData(modulesPages);
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(data.get(pos));
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView imageView;
        Badge badge;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Every holder, headers included, routes clicks to the adapter; the tag decides
            // whether a click counts.
            itemView.setOnClickListener(NewAddFastEntryAdapter.this);
            title = itemView.findViewById(R.id.title);
            // Only item holders get an icon and badge, so imageView and badge stay null for
            // headers, and onBindViewHolder checks imageView before touching the badge.
            if (viewType == 0) {
                imageView = itemView.findViewById(R.id.icon);
                badge = new QBadgeView(itemView.getContext()).bindTarget(imageView)
                        .setBadgeGravity(Gravity.TOP | Gravity.END)
                        .setBadgePadding(4, true)
                        .setBadgeTextSize(8, true)
                        .setExactMode(false);
            }
        }
    }
}
