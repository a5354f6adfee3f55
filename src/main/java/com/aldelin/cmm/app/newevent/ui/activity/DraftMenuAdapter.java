/*
 * Binds NewMenuItem entries to grid cells showing a title and an icon, and forwards taps on a cell
 * to an OnItemClickListener supplied by the owner. The constructor stores the caller's list
 * reference rather than a copy, so getItemCount and onBindViewHolder read whatever that list holds
 * at draw time. setNewData switches to another list and asks RecyclerView to redraw every cell.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewMenuItem;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;

import java.util.List;

class DraftMenuAdapter extends RecyclerView.Adapter<DraftMenuAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    protected List<NewMenuItem> moduleList;
    private Context mContext;

    public DraftMenuAdapter(Context context, List<NewMenuItem> moduleList) {
        this.mContext = context;
        this.moduleList = moduleList;
    }

    /**
     * The clear runs on the list held so far, which is the caller's own list from the constructor,
     * so that caller's list is emptied before the new reference takes its place.
     */
    public void setNewData(List<NewMenuItem> moduleList) {
        this.moduleList.clear();
        this.moduleList = moduleList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell comes from draft_menu_list_item_layout; ViewHolder looks up the title and icon
        // views once here, so binding only sets their values.
        return new ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.draft_menu_list_item_layout, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewMenuItem item = moduleList.get(position);
        holder.title.setText(item.getTitle());

        // item.getIcon() is a drawable resource id such as R.mipmap.icon_draft, resolved through
        // the context's resources.
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(item.getIcon()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no listener set, a tap does nothing; otherwise the listener gets the
                // clicked view and the position that was bound to this cell.
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override public int getItemCount() {
        return moduleList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Ids equal positions, so the third item has id 2; ids follow order in the list, not item
     * identity.
     */
    @Override public long getItemId(int position) {
        return (long) position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView  title;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_view_title);
            icon = (ImageView) itemView.findViewById(R.id.menu_item_icon);
        }
    }
}
