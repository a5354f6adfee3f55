/*
 * Shows a list of NslClueVerify records in a RecyclerView, one row per record with its content
 * text and creation date from the item_verify_clue layout. The list is supplied through setDatas
 * and read by getItemCount and onBindViewHolder. A tap on a row's item layout reports that row's
 * position to the OnItemClickListener given to the constructor, which may be null.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.intelligenceclues.R;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;

import java.util.List;

public class VerifyClueAdapter extends RecyclerView.Adapter<VerifyClueAdapter.ViewHolder> {

    /**
     * Holds the three views of one row, looked up once when the row is inflated so binding does
     * not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mContentText;
        TextView mDateText;
        LinearLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mContentText = (TextView) itemView.findViewById(R.id.tv_content);
            mDateText = (TextView) itemView.findViewById(R.id.tv_date);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    private Context mContext;
    private List<NslClueVerify> mDataList;

    private OnItemClickListener listener;

    public VerifyClueAdapter(Context context, OnItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list reference and does not notify the RecyclerView, so callers refresh
     * the view after setting it.
     */
    public void setDatas(List<NslClueVerify> dataList) {
        this.mDataList = dataList;
    }

    public List<NslClueVerify> getDatas() {
        return this.mDataList;
    }

    @NonNull
    @Override
    public VerifyClueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_verify_clue, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VerifyClueAdapter.ViewHolder holder, int position) {
        holder.mContentText.setText(mDataList.get(position).getStayVerifyContent());
        holder.mDateText.setText(mDataList.get(position).getCreateDate());
        // The click listener captures the position from this bind, so the reported index is the
        // one the row had when it was last bound.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setDatas is called.
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
