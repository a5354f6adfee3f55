package com.dortarex.emm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

/** The entries of one directory; folders end with a slash. */
public class ChooseAllFileAdapter extends BaseAdapter {
    private final Context context;
    private File[] files;

    public ChooseAllFileAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    public void setData(File[] files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        File f = files[position];
        view.setText(f.isDirectory() ? f.getName() + "/" : f.getName());
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
