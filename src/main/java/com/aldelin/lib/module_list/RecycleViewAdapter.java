package com.aldelin.lib.module_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.lib.module_list.moduleconfig.ModulesPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of module pages (their titles), refreshed with new pages.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.Holder> {
    private final List<ModulesPage> pages = new ArrayList<>();

    public void refreshData(List<ModulesPage> data) {
        pages.clear();
        if (data != null) pages.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(pages.get(position).pageTitle);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
