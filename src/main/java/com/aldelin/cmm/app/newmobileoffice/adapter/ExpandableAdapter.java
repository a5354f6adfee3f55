/*
 * Feeds an ExpandableListView with a schedule. Each group is a named entry showing its arranged
 * work days and an arrow for its expanded state. Each child is one shift of that group, showing a
 * shift label, its scheduled on and off times and a rest marker. Today's date is captured once
 * when the adapter is built and used to flag groups that include today. Rows are recycled through
 * holders kept in the view tag, and children cannot be selected.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.bean.ScheudlingItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.ScheudlingChildBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Comments: 可展开列表适配器
 */
public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ScheudlingItemBean> datas;
    /**
     * Fixed labels for shifts one through ten, indexed directly by child position, so a group may
     * hold at most ten shifts.
     */
    private String[] wodsLebel = {"班次一", "班次二", "班次三", "班次四", "班次五", "班次六", "班次七", "班次八", "班次九", "班次十"};
    private String dayDate;

    public ExpandableAdapter(Context mContext, List<ScheudlingItemBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        // Formatted once as yyyy-MM-dd with the default locale and time zone and never refreshed,
        // so an adapter kept across midnight still compares against the earlier day.
        dayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null shift list gives a group with no children.
        return datas.get(groupPosition).getWods() == null ? 0 : datas.get(groupPosition).getWods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getWods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobileoffice_scheudling_group_layout, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tv_date);
            holder.tvDayLabel = convertView.findViewById(R.id.tv_day_label);
            holder.tvClasses = convertView.findViewById(R.id.tv_classes);
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(datas.get(groupPosition).getName());
        holder.tvClasses.setText(datas.get(groupPosition).getArrangeWorkDay());
        // This is a plain substring test: the today label shows whenever today's yyyy-MM-dd text
        // appears anywhere in the work-day string. INVISIBLE rather than GONE keeps the row layout
        // the same whether or not the label shows.
        if (datas.get(groupPosition).getArrangeWorkDay().contains(dayDate)) {
            holder.tvDayLabel.setVisibility(View.VISIBLE);
        } else {
            holder.tvDayLabel.setVisibility(View.INVISIBLE);
        }
        // The arrow is set on every bind since the row may be recycled from a group in the other
        // state.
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
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobileoffice_scheudling_child_layout, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvOnDuty = convertView.findViewById(R.id.tv_on_duty);
            holder.tvOffDuty = convertView.findViewById(R.id.tv_off_duty);
            holder.tvReset = convertView.findViewById(R.id.tv_reset);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Child position 0 gets the first label, position 1 the second, and so on.
        holder.tvTitle.setText(wodsLebel[childPosition]);
        holder.tvOnDuty.setText("上班时间 " + ((ScheudlingChildBean) datas.get(groupPosition).getWods().get(childPosition)).getSignStartTime());
        holder.tvOffDuty.setText("下班时间 " + ((ScheudlingChildBean) datas.get(groupPosition).getWods().get(childPosition)).getSignEndTime());
        // A workOrRest value of 2 shows the rest marker; every other value hides it, which also
        // clears a marker left on a recycled row.
        holder.tvReset.setVisibility(((ScheudlingChildBean) datas.get(groupPosition).getWods().get(childPosition)).getWorkOrRest() == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only.
        return false;
    }

    class GroupViewHolder {
        TextView tvTitle, tvDayLabel, tvClasses;
        ImageView ivArrow;
    }

    class ChildViewHolder {
        TextView tvTitle, tvOnDuty, tvOffDuty, tvReset;
    }
}
