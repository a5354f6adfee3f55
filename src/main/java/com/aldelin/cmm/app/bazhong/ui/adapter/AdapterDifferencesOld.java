/*
 * Shows DifferencesItem groups in an expandable list, where each child is either a selectable row
 * or an inline text box, depending on its type. Click handlers and the text watcher change the
 * shared datas list in place and then call notifyDataSetChanged, so each change is drawn by a new
 * bind pass. Tapping a row selects it and clears every other child in its group. Tapping the icon
 * on a child whose sysName is the marker literal switches that child to type 1, which shows the
 * edit box. Confirming the text calls onBindData, which stores the text, sets the marker sysName
 * and switches the child back to type 0.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DifferencesItem;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnEditTextChanged;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import java.util.List;

public class AdapterDifferencesOld extends BaseExpandableListAdapter {

    /**
     * Used here only to resolve the title text colour of child rows.
     */
    private Context mContext;

    /**
     * Shared with the caller and changed in place by this adapter; getGroupCount accepts null, but
     * the other methods assume the list is non-null.
     */
    private List<DifferencesItem> datas;


    public AdapterDifferencesOld(Context context, List<DifferencesItem> data) {
        mContext = context;
        this.datas = data;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null child list counts as zero children, so the list shows no children
        // under that group.
        return (datas.get(groupPosition) != null && datas.get(groupPosition).getChilds() != null) ? datas.get(groupPosition).getChilds().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes a non-null child list; the list only asks for positions below getChildrenCount.
        return datas.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, so the same id repeats in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        // Group views are recycled: the holder is kept in the view tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bazhong_group_item_differences_layout, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(datas.get(groupPosition).getTitle());
        // The arrow points down while the group is collapsed and up while it is expanded.
        if (!isExpanded) {
            viewHolder.ivArrow.setImageResource(R.mipmap.icon_down_gray);
        } else {
            viewHolder.ivArrow.setImageResource(R.mipmap.icon_up_gray);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bazhong_child_item_differences_layout, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.llChild = convertView.findViewById(R.id.ll_child);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvSysName = convertView.findViewById(R.id.tv_sys_name);
            viewHolder.edit = convertView.findViewById(R.id.edit);
            viewHolder.ivSele = convertView.findViewById(R.id.iv_sele);
            viewHolder.ivNext = convertView.findViewById(R.id.iv_next);
            viewHolder.rlEdit = convertView.findViewById(R.id.rl_edit);
            viewHolder.tvConfirm = convertView.findViewById(R.id.tv_confirm);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Type 1 means edit mode; any other value shows the normal selectable row and hides the
        // edit box.
        if (datas.get(groupPosition).getChilds().get(childPosition).getType() != 1) {
            viewHolder.rlEdit.setVisibility(View.GONE);
            viewHolder.llChild.setVisibility(View.VISIBLE);

            LogUtil.getInstance().e("输入框-----： " + datas.get(groupPosition).getChilds().get(childPosition).getTitle());
            viewHolder.tvTitle.setText(datas.get(groupPosition).getChilds().get(childPosition).getTitle());
            viewHolder.tvSysName.setText(datas.get(groupPosition).getChilds().get(childPosition).getSysName());
            // INVISIBLE keeps the check mark's space in the layout when the row is not selected.
            viewHolder.ivSele.setVisibility(datas.get(groupPosition).getChilds().get(childPosition).isSele() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, datas.get(groupPosition).getChilds().get(childPosition).isSele() ? R.color.mvp_c_mian : R.color.black_99));
            // Only a child whose sysName equals the marker literal gets the edit icon; all others
            // get the arrow.
            viewHolder.ivNext.setImageResource("输入其他".equals(datas.get(groupPosition).getChilds().get(childPosition).getSysName()) ? R.mipmap.icon_edit : R.mipmap.mvp_ic_arrow_right_gray);
        } else {
            viewHolder.rlEdit.setVisibility(View.VISIBLE);
            viewHolder.llChild.setVisibility(View.GONE);
            // A recycled view may still hold the watcher from an earlier bind, which points at
            // another child's positions; setText would fire it and write this title into that
            // other child, so it is detached first.
            if (viewHolder.watcher != null) {
                viewHolder.edit.removeTextChangedListener(viewHolder.watcher);
            }
            viewHolder.edit.setText(datas.get(groupPosition).getChilds().get(childPosition).getTitle());
            // Final copy so the anonymous listeners below can reach this holder's views.
            final ChildViewHolder childViewHolder = viewHolder;
            // Confirm sends whatever is in the box at click time to onBindData.
            viewHolder.tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBindData(datas.get(groupPosition).getChilds().get(childPosition), childViewHolder.edit.getText().toString());
                }
            });
            // Each keystroke writes the text into the child's title, so the typed text survives a
            // rebind; confirm is hidden while the box is empty.
            viewHolder.watcher = new OnEditTextChanged() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtil.getInstance().e("输入框： " + groupPosition + "          " + s.toString());
                    datas.get(groupPosition).getChilds().get(childPosition).setTitle(s.toString());
                    childViewHolder.tvConfirm.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);

                }
            };
            // Attached only after setText, so filling the box during bind does not fire it.
            viewHolder.edit.addTextChangedListener(viewHolder.watcher);
        }
        // Set in both modes, but it acts only for a marker child: it switches that child to type 1
        // and rebinds, so the next bind shows the edit box.
        viewHolder.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("输入其他".equals(datas.get(groupPosition).getChilds().get(childPosition).getSysName())) {
                    datas.get(groupPosition).getChilds().get(childPosition).setType(1);
                    notifyDataSetChanged();
                }
            }
        });
        // Selection is exclusive within one group: with three children, tapping index 1 sets them
        // to false, true, false. Other groups are not touched.
        viewHolder.llChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < datas.get(groupPosition).getChilds().size(); i++) {
                    datas.get(groupPosition).getChilds().get(i).setSele(childPosition == i);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class GroupViewHolder {
        TextView tvTitle;
        ImageView ivArrow;
    }

    /**
     * watcher remembers the listener added at the last bind, so the next bind can remove it from
     * the recycled EditText.
     */
    class ChildViewHolder {
        LinearLayout llChild;
        TextView tvTitle;
        TextView tvSysName;
        EditText edit;
        ImageView ivSele;
        ImageView ivNext;
        RelativeLayout rlEdit;
        TextView tvConfirm;
        OnEditTextChanged watcher;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false, so the expandable list does not handle child clicks itself; taps reach
        // only the listeners set on llChild, ivNext and tvConfirm.
        return false;
    }


    /**
     * Commits the edit. The text becomes the title, and the marker sysName keeps the edit icon so
     * the item can be reopened. The item is marked selected, and type 0 returns it to row display.
     * Only this item's selection is set; its siblings keep their flags.
     */
    private void onBindData(DifferencesItem itemData, String s) {
        LogUtil.getInstance().e("onBindData : " + s);
        itemData.setTitle(s);
        itemData.setSysName("输入其他");
        itemData.setSele(true);
        itemData.setType(0);

        notifyDataSetChanged();
    }
}
