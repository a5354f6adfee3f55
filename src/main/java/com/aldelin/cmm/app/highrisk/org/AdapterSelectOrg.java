/*
 * Shows a flat list of organizations as an indented tree in which at most one row is checked. Each
 * row is indented by its show level. Clicking a parent row that has no loaded children asks the
 * listener to load them. Clicking a leaf moves the check mark to that row and reports it through
 * onCheckItem. The row list is shared with its owner, which inserts child rows into it and then
 * notifies this adapter.
 */
package com.aldelin.cmm.app.highrisk.org;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.highrisk.R;
import com.aldelin.cmm.lib.framework.pojo.XOrganization;

import java.util.ArrayList;

public class AdapterSelectOrg extends RecyclerView.Adapter<AdapterSelectOrg.ViewHolder> {

    /**
     * This is the same list object the activity passes in and later adds child rows to, so the
     * adapter reads its rows live and never replaces the list.
     */
    private ArrayList<XOrganization> datas;
    private OnSelectOrgListener listener;
    /**
     * Index of the checked row, or -1 when none is checked; it is recomputed on every leaf click.
     */
    private int selectPoi = -1;


    public AdapterSelectOrg(ArrayList<XOrganization> datas) {
        this.datas = datas;
    }

    public AdapterSelectOrg(ArrayList<XOrganization> datas, OnSelectOrgListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public AdapterSelectOrg.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_org_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int poi) {
        holder.rb.setText(datas.get(poi).getName());
        holder.ivSele.setImageResource(datas.get(poi).isSele()?R.drawable.check_box_select:R.drawable.check_box_mormal);
        // Indentation is 40 px per level, so a row with showLevel 2 gets a left padding of 80 px.
        holder.itemView.setPadding(datas.get(poi).getShowLevel()*40,0,0,0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parent rows are never checked; a click on one can only trigger loading of its
                // children.
                if (datas.get(poi).isParent()) {
                    // Only load children for a parent that hasn't been expanded yet
                    if (datas.get(poi).getChilren() == null || datas.get(poi).getChilren().size() == 0)
                        listener.onClickItem(datas.get(poi),poi);
                } else {
                    // Rows may have been inserted since the last check, so find the checked row again.
                    selectPoi = -1;
                    // Scans every row; if more than one were checked, the last checked index wins.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isSele()) selectPoi = i;
                    }
                    // Nothing was checked yet, so the clicked row becomes the only checked one.
                    if(selectPoi == -1){
                        datas.get(poi).setSele(true);
                        notifyItemChanged(poi);
                        listener.onCheckItem(datas.get(poi),poi);
                    }else if(selectPoi != poi){
                        datas.get(selectPoi).setSele(false);
                        notifyItemChanged(selectPoi);
                        datas.get(poi).setSele(true);
                        notifyItemChanged(poi);
                        listener.onCheckItem(datas.get(poi),poi);
                    }
                    selectPoi = poi;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return datas != null ? datas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private ImageView ivSele;
        private TextView rb;

        public ViewHolder(View view) {
            super(view);
            rb = view.findViewById(R.id.rb);
            iv = view.findViewById(R.id.iv);
            ivSele = view.findViewById(R.id.iv_sele);
        }
    }

    /**
     * onClickItem fires for a parent whose children are not loaded; onCheckItem fires when a leaf
     * becomes the checked row.
     */
    interface OnSelectOrgListener {
        void onClickItem(XOrganization bean, int poi);
        void onCheckItem(XOrganization org, int position);
    }

}
