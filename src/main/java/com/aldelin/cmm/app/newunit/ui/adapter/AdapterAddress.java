/*
 * A single-choice list of AddressItem rows: the row whose item is flagged selected gets the main
 * text color and a visible arrow, and every other row gets gray text and a hidden arrow. Tapping a
 * different row moves the flag from the previously tapped item to the new one. It then redraws the
 * whole list and reports the new index to the optional listener. Selection is held twice, in each
 * item's select flag and in selePosition, and the click handler keeps the two in step.
 */
package com.aldelin.cmm.app.newunit.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.newunit.R;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;

import java.util.List;

public class AdapterAddress extends RecyclerView.Adapter<AdapterAddress.ViewHolder> {
    private List<AddressItem> datas;
    private OnItemClickListener listener;
    /**
     * Index of the row last selected by a tap. It stays -1 until the first tap, so that tap has no
     * earlier item to unselect.
     */
    private int selePosition = -1;

    public AdapterAddress(List<AddressItem> datas) {
        this.datas = datas;
    }

    public AdapterAddress(List<AddressItem> datas, OnItemClickListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_item_address_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Text color and arrow visibility both come from the item's select flag, so the rebind
        // triggered by notifyDataSetChanged is what repaints them.
        holder.tvAddress.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), datas.get(position).isSelect() ? R.color.mvp_c_mian : R.color.mvp_gray_6));
        holder.tvAddress.setText(datas.get(position).getFullAddress());
        // INVISIBLE keeps the arrow's space, so the text does not shift when selection changes.
        holder.ivArrow.setVisibility(datas.get(position).isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and does not call the
                // listener.
                if (position != selePosition) {
                    if (selePosition != -1) {
                        datas.get(selePosition).setSelect(false);
                    }
                    selePosition = position;
                    datas.get(selePosition).setSelect(true);
                    // A full refresh, because both the old and the new selected rows must rebind.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemListener(selePosition,v);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        ImageView ivArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tv_address);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
