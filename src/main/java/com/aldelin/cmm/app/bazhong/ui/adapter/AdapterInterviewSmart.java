/*
 * Binds SpecialRecording entries to a single DataEnterView per row, with the creation date as the
 * title and the message as the value.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.SpecialRecording;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;

import java.util.List;

public class AdapterInterviewSmart extends RecyclerView.Adapter<AdapterInterviewSmart.ViewHolder> {

    private Context mContext;

    /**
     * Shared with the caller; getItemCount treats null as an empty list.
     */
    private List<SpecialRecording> datas;


    public AdapterInterviewSmart(Context context, List<SpecialRecording> data) {
        mContext = context;
        this.datas = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_interview_smart_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new ItemDataEnter is built on every bind, so a recycled row never keeps the previous
        // record's title or value.
        ItemDataEnter s = new ItemDataEnter();
        s.setTitle(datas.get(position).getCreateDate());
        s.setValue(datas.get(position).getMsg());
        holder.dvInterview.setData(s);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        DataEnterView dvInterview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dvInterview = itemView.findViewById(R.id.dv_interview);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
