/*
 * Shows a menu of NewMenuItem entries, each row with a title, content text and a drawable icon.
 * Taps are forwarded to the shared OnItemClickListener with the tapped view and the position. The
 * list is held by reference from construction on and can be swapped with setNewData.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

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

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private Context mContext;
    protected List<NewMenuItem> moduleList;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list itself, so edits made to it elsewhere show up after the next notify
     * call.
     */
    public MenuAdapter(Context mContext, List<NewMenuItem> moduleList) {
        this.mContext = mContext;
        this.moduleList = moduleList;
    }

    /**
     * The old list is cleared before the reference is swapped, unless it is the same list, so a
     * different list passed in earlier is emptied too. The new list is kept by reference, not copied.
     */
    public void setNewData(List<NewMenuItem> moduleList) {
        if (this.moduleList != moduleList) {
            this.moduleList.clear();
        }
        this.moduleList = moduleList;
        this.notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.menu_list_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NewMenuItem newMenuItem = moduleList.get(position);
        holder.title.setText(newMenuItem.getTitle());
        holder.content.setText(newMenuItem.getContent());
        // getIcon is used as a drawable resource id, resolved through the context's resources on
        // every bind.
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(newMenuItem.getIcon()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked row view and the position captured when the row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor or to setNewData must
        // not be null.
        return moduleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_title);
            content = itemView.findViewById(R.id.text_view_content);
            icon = itemView.findViewById(R.id.menu_item_icon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
