package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.entity.User;

import java.util.ArrayList;

/**
 * The members of the chosen organisation, by name.
 */
public class ReportContentAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<User> arrayList = new ArrayList<>();

    public ReportContentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public User getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return convertView;
    }

    public void addInfoList(ArrayList<User> dataItems) {
        arrayList.clear();
        if (dataItems != null) arrayList.addAll(dataItems);
        notifyDataSetChanged();
    }
}
