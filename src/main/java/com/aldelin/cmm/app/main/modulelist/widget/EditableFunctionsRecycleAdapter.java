/*
 * Wraps FunctionsRecycleAdapter, which works on pages of modules, with an edit-mode flag of its
 * own. The flag is copied by reflection into the parent's private isEditState so that the parent's
 * own binding and clicks follow it. The constructor and setEditMode both do this copy. When not in
 * edit mode, clicks skip the parent and go to an outside listener with the item at the view's tag
 * position.
 */
package com.aldelin.cmm.app.main.modulelist.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.aldelin.lib.module_list.moduleconfig.ModuleItem;
import com.aldelin.lib.module_list.moduleconfig.ModulesPage;
import com.aldelin.lib.module_list.widget.itemhelper.FunctionsRecycleAdapter;

import java.lang.reflect.Field;
import java.util.List;

public class EditableFunctionsRecycleAdapter extends FunctionsRecycleAdapter {
    private boolean isEditMode;
    private OnItemClickListener itemClickListener;

    public EditableFunctionsRecycleAdapter(Context context, List<ModulesPage> data, boolean isEdit) {
        super(context, data);
        isEditMode = isEdit;
        accessEditState(isEdit);
    }

    /**
     * 反射修改父类FunctionsRecycleAdapter中的isEditState值
     *
     * @param edit
     */
    private void accessEditState(boolean edit) {
        // The superclass is taken from the runtime class, so the lookup reaches
        // FunctionsRecycleAdapter only when the object is exactly this class. The loop below only
        // logs the field names.
        Class<? extends EditableFunctionsRecycleAdapter> thisCls = this.getClass();
        Log.d("EditableFunctions", "this class is " + thisCls.getName());

        Class<?> superClass = thisCls.getSuperclass();
        Log.d("EditableFunctions", "super class is " + superClass.getName());
        Field[] fields = superClass.getDeclaredFields();

        for (Field f : fields) {
            Log.d("FunctionsRecycleAdapter", f.getName());
        }

        Field field = null;
        // If the field is missing or cannot be set, the stack trace is printed and the parent
        // keeps its old state, while isEditMode here still changes.
        try {
            field = superClass.getDeclaredField("isEditState");
            field.setAccessible(true);
            field.set(this, edit);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // The parent's field must be set before notifyDataSetChanged so the rebound rows see the
        // new state.
        accessEditState(editMode);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only rows whose view type is 1 get the darker text. Every other type keeps the parent's
        // colors.
        int viewType = getItemViewType(position);
        if (viewType == 1)
            setTextColor(holder, position, Color.parseColor("#333333"));
    }

    @Override
    public void onClick(View view) {
        //编辑模式下调用父类
        if (isEditMode) {
            super.onClick(view);
        } else {
            // The tag is read even when no listener is set. It must be an Integer, or the cast or
            // unboxing throws.
            int position = (int) view.getTag();
            ModuleItem moduleItem = data.get(position);
            if (itemClickListener != null) {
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
