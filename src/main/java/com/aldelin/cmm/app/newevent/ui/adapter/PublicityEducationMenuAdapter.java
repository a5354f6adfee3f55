/*
 * Shows a menu of NewMenuItem rows, each with a title and an icon taken from a drawable resource
 * id, and passes every tap with its position to an optional OnItemClickListener. The backing list
 * is the caller's own: setNewData replaces it, clearing the old one when a different list is
 * given, and getModuleList returns the live reference.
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

public class PublicityEducationMenuAdapter extends RecyclerView.Adapter<PublicityEducationMenuAdapter.ViewHolder> {
    private Context mContext;
    protected List<NewMenuItem> moduleList;

    private OnItemClickListener onItemClickListener;

    public PublicityEducationMenuAdapter(Context context, List<NewMenuItem> list) {
        this.mContext = context;
        this.moduleList = list;
    }

    /**
     * A different list makes the old one be cleared before it is replaced, which empties it for
     * other holders too; passing the same list keeps its contents.
     */
    public void setNewData(List<NewMenuItem> list) {
        if (moduleList != list) {
            moduleList.clear();
        }
        this.moduleList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.publicity_education_menu_list_item_layout, null);
        ViewHolder holder;
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewMenuItem item = moduleList.get(position);
        holder.title.setText(item.getTitle());
        // getIcon is treated as a drawable resource id and resolved through the context's
        // resources on every bind.
        holder.icon.setImageDrawable(mContext.getResources().getDrawable(item.getIcon()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Needs a non-null list; the constructor and setNewData store whatever they are given
        // without checking.
        return moduleList.size();
    }

    public List<NewMenuItem> getModuleList() {
        return moduleList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_view_title);
            icon = (ImageView) view.findViewById(R.id.menu_item_icon);
        }
    }

    /**
     * Ids are positions, so an item's id changes when the list above it changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
