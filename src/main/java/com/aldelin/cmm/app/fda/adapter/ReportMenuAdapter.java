package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;

/**
 * The organisations a report can go to, by name.
 */
public class ReportMenuAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<Organization> arrayList = new ArrayList<>();

    public ReportMenuAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Organization getItem(int position) {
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getOrgName());
        return convertView;
    }

    public void addInfoList(ArrayList<Organization> dataItems) {
        arrayList.clear();
        if (dataItems != null) arrayList.addAll(dataItems);
        notifyDataSetChanged();
    }
}
