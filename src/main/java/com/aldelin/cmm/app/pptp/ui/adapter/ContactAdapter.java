/*
 * Feeds an ExpandableListView with contact groups, whose children come from each ItemContact's
 * getChilds list. A group row shows the group name and an arrow that flips with expansion. A child
 * row shows the name in both head and name views, an optional grid name, and an online label with
 * a green or red dot. Both row kinds reuse convertView, keeping a holder in its tag. Taps on a
 * child row go to the OnContactListener given to setListener, as group and child positions.
 */
package com.aldelin.cmm.app.pptp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldelin.cmm.app.pptp.R;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;

import java.util.List;

public class ContactAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ItemContact> datas;
    /**
     * Both dot drawables are loaded once and given bounds in the constructor, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable unOnline;
    private Drawable online;
    private OnContactListener listener;

    public ContactAdapter(Context mContext, List<ItemContact> datas) {
        this.mContext = mContext;
        this.datas = datas;
        unOnline = mContext.getResources().getDrawable(R.drawable.point_shape_red);
        online = mContext.getResources().getDrawable(R.drawable.point_shape_green);
        unOnline.setBounds(0, 0, unOnline.getMinimumWidth(), unOnline.getMinimumHeight());
        online.setBounds(0, 0, online.getMinimumWidth(), online.getMinimumHeight());
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so the list requests no child rows for that
        // group.
        return datas.get(groupPosition).getChilds() == null ? 0 : datas.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so ids repeat across groups: child 0 of every group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The first use inflates the row and stores a holder in its tag. A recycled row reuses
        // that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.impptp_item_contact_group_layout, parent, false);
            holder = new GroupViewHolder();
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvName.setText(datas.get(groupPosition).getName());
        // Down arrow when collapsed, up arrow when expanded, updated on every bind.
        if (!isExpanded) {
            holder.ivArrow.setImageResource(R.mipmap.icon_down_gray);
        } else {
            holder.ivArrow.setImageResource(R.mipmap.icon_up_gray);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.impptp_item_contact_child_layout, parent, false);
            holder = new ChildViewHolder();
            holder.clItemView = convertView.findViewById(R.id.cl_item_view);
            holder.tvHead = convertView.findViewById(R.id.tv_head);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvGridName = convertView.findViewById(R.id.tv_grid_name);
            holder.tvOnline = convertView.findViewById(R.id.tv_online);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvHead.setText(datas.get(groupPosition).getChilds().get(childPosition).getName());
        holder.tvName.setText(datas.get(groupPosition).getChilds().get(childPosition).getName());
        holder.tvGridName.setText(datas.get(groupPosition).getChilds().get(childPosition).getGridName());
        // A null or empty grid name hides its view. Otherwise the online text is set here, then
        // set again below for every group except position 1.
        if (TextUtils.isEmpty(datas.get(groupPosition).getChilds().get(childPosition).getGridName())) {
            holder.tvGridName.setVisibility(View.GONE);
        } else {
            holder.tvGridName.setVisibility(View.VISIBLE);
            holder.tvOnline.setText(datas.get(groupPosition).getChilds().get(childPosition).isOnLine() ? "在线" : "离线");
        }
        // The group at position 1 hides the online label. Every other group shows 在线 (online) or
        // 离线 (offline) with the matching dot at the label's left.
        if (groupPosition != 1) {
            holder.tvOnline.setVisibility(View.VISIBLE);
            if (datas.get(groupPosition).getChilds().get(childPosition).isOnLine()) {
                holder.tvOnline.setText("在线");
                holder.tvOnline.setCompoundDrawables(online, null, null, null);
            } else {
                holder.tvOnline.setText("离线");
                holder.tvOnline.setCompoundDrawables(unOnline, null, null, null);
            }
        } else {
            holder.tvOnline.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, so a tap reports the positions of the latest
        // bind. Until setListener is called, taps do nothing.
        holder.clItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactClickListener(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself treats child rows as not selectable, so taps reach the app only through
        // the clItemView listener.
        return false;
    }

    class GroupViewHolder {
        ImageView ivArrow;
        TextView tvName;
    }

    class ChildViewHolder {
        ConstraintLayout clItemView;
        TextView tvHead;
        TextView tvName;
        TextView tvGridName;
        TextView tvOnline;
    }

    /**
     * The listener is read at tap time, so setting it later also covers rows that were bound
     * earlier.
     */
    public void setListener(OnContactListener listener) {
        this.listener = listener;
    }

    public interface OnContactListener {
        void onContactClickListener(int groupPosition, int childPosition);
    }
}
