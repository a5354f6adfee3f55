/*
 * Adds an edit-mode switch to CommonRecycleAdapter. In edit mode each row shows its add icon and
 * clicks go to the parent's handling. Otherwise a click is passed to an outside listener together
 * with the item found at the clicked view's tag. Every bind also forces a white row background and
 * gray text, whatever the parent set.
 */
package com.aldelin.cmm.app.main.modulelist.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.aldelin.lib.module_list.R;
import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.widget.itemhelper.CommonRecycleAdapter;

import java.util.List;

public class EditableCommonRecycleAdapter extends CommonRecycleAdapter {

    private boolean isEditMode = false;
    private OnItemClickListener itemClickListener;

    public EditableCommonRecycleAdapter(Context context, List<ModuleItem> data, boolean isEdit) {
        super(context, data);
        isEditMode = isEdit;
    }

    /**
     * 设置编辑状态
     */
    public void setEditMode(boolean editMode) {
        // A full refresh is needed because every visible row must rebind to show or hide its add
        // icon.
        isEditMode = editMode;
        this.notifyDataSetChanged();
    }

    /**
     * 设置功能数据
     */
    public void setData(List<ModuleItem> data) {
        // Refills the inherited list in place rather than replacing the reference, then refreshes
        // every row.
        this.data.clear();
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The add icon is looked up on each bind, so the layout must contain iv_add or
        // setVisibility fails.
        View add = holder.itemView.findViewById(R.id.iv_add);
        if (isEditMode) {
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.GONE);
        }
        /**
         * 设置可添加模块背景颜色及文字颜色
         */
        holder.itemView.setBackgroundColor(Color.WHITE);
        setTextColor(holder, position, Color.parseColor("#666666"));
    }

    @Override
    public void onClick(View view) {
        if (isEditMode) {
            super.onClick(view);
        } else {
            if (itemClickListener != null) {
                // Assumes the clicked view's tag holds an Integer position. A null tag fails on
                // unboxing and any other type fails on the cast. With no listener set, the click
                // is ignored.
                int position = (int) view.getTag();
                ModuleItem moduleItem = data.get(position);
                itemClickListener.onItemClick(view, position, moduleItem);

            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int position, ModuleItem item);
    }
}
