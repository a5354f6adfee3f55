/*
 * Binds a list of relocation records to rows that show a 1-based sequence number, the move-out
 * date and the move-in address. The list is stored by reference as passed, so the owner's changes
 * to it show up once the adapter is notified. Two optional listeners are called: one on every
 * bind, and one when a row is tapped.
 */
package com.aldelin.cmm.app.newpopulation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.RelocateInfo;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;

import java.util.List;

public class RelocateAdapter extends RecyclerView.Adapter<RelocateAdapter.ViewHolder> {

    private Context mContext;
    private TaskType mTaskType;
    private List<RelocateInfo> datas;
    private OnItemDataListener onItemDataListener;
    private OnItemClickListener onItemClickListener;
    private MPeople mPeople;

    public RelocateAdapter(Context context, List<RelocateInfo> datas, MPeople mPeople) {
        this.mContext = context;
        this.mTaskType = mTaskType;
        this.datas = datas;
        this.mPeople = mPeople;
    }

    @NonNull
    @Override
    public RelocateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelocateAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.relocate_pop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RelocateAdapter.ViewHolder holder, int position) {
        // relocateInfo is final, so the click listener below captures the record bound now rather
        // than a position that may shift later.
        final RelocateInfo relocateInfo = datas.get(position);

        // Position 0 is shown as "1".
        holder.text_number.setText(String.valueOf(position + 1));
        holder.text_time.setText(relocateInfo.getRelocateOutDate());
        holder.text_address.setText(relocateInfo.getRelocateInAddress());
        // The data listener fires on each bind, so it runs again whenever a row scrolls back into
        // view.
        if (onItemDataListener != null) {
            onItemDataListener.itemData(position, datas.get(position));
        }

        // A new listener is attached on every bind, replacing the one left from this holder's
        // earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(relocateInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_number;
        private TextView text_time;
        private TextView text_address;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            text_number = itemView.findViewById(R.id.text_number);
            text_time = itemView.findViewById(R.id.text_time);
            text_address = itemView.findViewById(R.id.text_address);
        }
    }

    /**
     * Receives the position and record each time a row is bound.
     */
    public interface OnItemDataListener {
        public void itemData(int position, RelocateInfo relocateInfo);
    }

    public void setOnItemDataListener(OnItemDataListener listener) {
        this.onItemDataListener = listener;
    }

    /**
     * Receives the record that was bound to the tapped row.
     */
    public interface OnItemClickListener {
        void itemClick(RelocateInfo relocateInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
