/*
 * Binds a list of arrival people's temperature records into RecyclerView rows showing measurement
 * date, measured value and a fixed title. It reuses the nucleic-acid row layout and the same three
 * TextView ids. Both adapters therefore depend on that layout keeping textView_date,
 * textView_result and textView_name. Data comes only through setData; before the first call the
 * list is null and getItemCount returns zero.
 */
package com.aldelin.cmm.app.population.epidemic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleTemperature;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TemperatureAdapter extends RecyclerView.Adapter<TemperatureAdapter.TemperatureAdapterViewHolder> {

    private Context mContext;

    public TemperatureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private List<ArrivalPeopleTemperature> mDataList;

    public void setData(List<ArrivalPeopleTemperature> mDataList) {
        // Defensive copy, so the caller's list can change afterwards without affecting rows; each
        // call also redraws every row.
        this.mDataList = new ArrayList<>();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }


    public class TemperatureAdapterViewHolder extends RecyclerViewHolder{
        private TextView mDate;
        private TextView mResult;
        private TextView mTitle;

        public TemperatureAdapterViewHolder(View itemView) {
            super(itemView);

            mDate = itemView.findViewById(R.id.textView_date);
            mResult = itemView.findViewById(R.id.textView_result);
            mTitle = itemView.findViewById(R.id.textView_name);
        }
    }

    @NonNull
    @Override
    public TemperatureAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as the nucleic-acid list; only the title text differs.
        final View mInflate = LayoutInflater.from(mContext).inflate(R.layout.nucleic_acid_item_activity, parent, false);
        return  new  TemperatureAdapterViewHolder(mInflate);

    }

    @Override
    public void onBindViewHolder(@NonNull TemperatureAdapterViewHolder holder, int position) {
        ArrivalPeopleTemperature mDataTemper = mDataList.get(position);
        holder.mDate.setText(mDataTemper.getMeasurementDate());
        holder.mResult.setText(mDataTemper.getMeasurementValue());
        holder.mTitle.setText("体温");
    }

    @Override
    public int getItemCount() {
        // The null check covers the time before setData; a later empty list also yields zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }


}
