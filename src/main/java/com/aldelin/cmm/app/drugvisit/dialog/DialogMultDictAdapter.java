/*
 * Backs the multi-select dictionary list: each row shows an item's display name with a checked or
 * empty checkbox image taken from a parallel Boolean list at the same index. The owning dialog
 * toggles entries in that Boolean list and then calls setSelected so the rows redraw.
 */
package com.aldelin.cmm.app.drugvisit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选适配器*
 */
public class DialogMultDictAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    List<PropertyDict> list;
    /**
     * Must hold at least one flag per item in list, in the same order, since getView reads it by
     * position.
     */
    ArrayList<Boolean> selecteds;

    public DialogMultDictAdapter(Context context, List<PropertyDict> list, ArrayList<Boolean> selecteds) {
        this.mContext = context;
        this.list = list;
        this.selecteds = selecteds;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PropertyDict getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both the checkbox image and the text are set on every call;
        // skipping either would show a previous row's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_mulit_listitem_item_drug_visit, null);
        }
        PropertyDict item = getItem(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.dialog_mulit_listitem_item_drug_visit_img);
        if (selecteds.get(position)) {
            img.setImageResource(R.drawable.checkbox_checked);
        } else {
            img.setImageResource(R.drawable.checkbox_empty);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.dialog_mulit_listitem_item_drug_visit_text);
        textView.setText(item.getDisplayName());

        return convertView;
    }

    public void setSelected(ArrayList<Boolean> selecteds) {
        // Values are copied one by one only when the sizes match; a null or mismatched list is
        // ignored, but the rows redraw either way. When the caller passes the same list the
        // adapter already holds, as DialogMultDictList does, the copy changes nothing and the
        // redraw is what shows the toggle.
        if (selecteds != null && selecteds.size() == list.size()) {
            for (int i = 0; i < selecteds.size(); i++) {
                this.selecteds.set(i, selecteds.get(i));
            }
        }
        notifyDataSetChanged();
    }
}
