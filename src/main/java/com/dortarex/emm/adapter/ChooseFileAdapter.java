package com.dortarex.emm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/** The documents found on the device, by name. */
public class ChooseFileAdapter extends BaseAdapter {
    private final Context context;
    private final List<File> data;

    public ChooseFileAdapter(Context context, List<File> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(data.get(position).getName());
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
