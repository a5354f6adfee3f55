package com.aldelin.cmm.app.fightcrime.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

/** The rows of a dictionary pick list: each entry's display name. */
public class DialogDictAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<PropertyDict> list;

    public DialogDictAdapter(Context context, List<PropertyDict> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PropertyDict getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getDisplayName());
        return convertView;
    }
}
