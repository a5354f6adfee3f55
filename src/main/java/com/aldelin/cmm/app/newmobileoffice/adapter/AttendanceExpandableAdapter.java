/*
 * Feeds an ExpandableListView with attendance categories as groups and their dated entries as
 * children. Each group row shows the category type, its total with the group's unit, and an arrow
 * for its expanded state. Each child row shows a date with an optional time and a value in the
 * parent group's unit. Rows are recycled through holders stored in the view tag, and children
 * cannot be selected.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceChildBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceGroupBean;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;

import java.util.List;

/**
 * @Comments: 出勤可展开列表适配器
 */
public class AttendanceExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<AttendanceGroupBean> datas;

    public AttendanceExpandableAdapter(Context mContext, List<AttendanceGroupBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null simply has no children.
        return datas.get(groupPosition).getList() == null ? 0 : datas.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its group.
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
        // A recycled row already carries its holder in the tag, so the view lookups happen once
        // per inflated row.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobileoffice_attendance_group_layout, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(datas.get(groupPosition).getType());
        holder.tvTime.setText(SignInUtil.removeZero(datas.get(groupPosition).getTotal()) + datas.get(groupPosition).getUnit());

        // The arrow is set on every bind because a recycled row may come from a group in the other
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobileoffice_attendance_child_layout, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The title is the first ten characters of the date, two spaces, then the time, or nothing
        // when the time is empty; the date needs at least ten characters or substring throws. With
        // a time of "08:30", the title is the leading day text followed by "  08:30".
        holder.tvTitle.setText(((AttendanceChildBean) datas.get(groupPosition).getList().get(childPosition)).getDate().substring(0, 10) + "  "
                + (TextUtils.isEmpty(((AttendanceChildBean) datas.get(groupPosition).getList().get(childPosition)).getTime()) == true ? "" : ((AttendanceChildBean) datas.get(groupPosition).getList().get(childPosition)).getTime()));
        // The value is suffixed with the parent group's unit, so all children of a group share one
        // unit.
        holder.tvTime.setText(SignInUtil.removeZero(((AttendanceChildBean) datas.get(groupPosition).getList().get(childPosition)).getValue()) + datas.get(groupPosition).getUnit());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps child rows from being selected or clicked.
        return false;
    }

    class GroupViewHolder {
        TextView tvTitle, tvTime;
        ImageView ivArrow;
    }

    class ChildViewHolder {
        TextView tvTitle, tvTime;
    }
}
