/*
 * Shows one row with no content per string in the list and opens the same fixed router URI when
 * any row is tapped. Only the list size matters, through getItemCount; the strings are never
 * displayed. The context comes from the parent view or the row view, not from a stored field.
 */
package com.aldelin.cmm.main.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.main.R;
import com.aldelin.lib.router.TQRouter;

import java.util.List;

public class WikiAdapter extends RecyclerView.Adapter<WikiAdapter.ViewHolder> {
    private List<String> datas;

    public WikiAdapter(List<String> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_wiki_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI is a constant, so every row leads to the same screen whatever its
                // position; the holder's view supplies the context needed to start it.
                Intent intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/wiki/list&id=1234&service=pat_wiki&type=2", holder.itemView.getContext());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
