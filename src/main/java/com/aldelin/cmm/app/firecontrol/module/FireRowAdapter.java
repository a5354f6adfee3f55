package com.aldelin.cmm.app.firecontrol.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldelin.cmm.app.firecontrol.R;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

/** The paged rows (fire_danger_item) of the fire lists: base information, hidden dangers, inspections. */
public abstract class FireRowAdapter<T> extends RecyclerViewAdapter<RecyclerViewHolder, T> {

    protected FireRowAdapter() {
        setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onRowClick(getItem(position));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /** A tap on the row of item. */
    protected abstract void onRowClick(T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fire_danger_item, parent, false));
        setDefaultItemClickListener(holder);
        return holder;
    }
}
