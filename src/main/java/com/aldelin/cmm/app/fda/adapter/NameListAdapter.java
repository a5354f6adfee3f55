package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of entries shown by name, replaced as a whole by addInfoList; the report dialog's two
 * lists are of this kind.
 */
abstract class NameListAdapter<T> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<T> arrayList = new ArrayList<>();

    NameListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    abstract String nameOf(T item);

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public T getItem(int position) {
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
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(nameOf(getItem(position)));
        return convertView;
    }

    public void addInfoList(ArrayList<T> dataItems) {
        arrayList.clear();
        if (dataItems != null) arrayList.addAll(dataItems);
        notifyDataSetChanged();
    }
}
