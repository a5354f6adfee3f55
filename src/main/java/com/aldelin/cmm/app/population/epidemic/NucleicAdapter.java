/*
 * Binds a list of arrival people's nucleic-acid test records into RecyclerView rows that show the
 * check date, a fixed title and a result name. Each record stores its result as a dictionary entry
 * id. The adapter therefore loads the result dictionary from the shared DataDictionaryCache when
 * it is built, and again during binding while that list is empty. It then maps the id to a display
 * name by linear search. setData must run before any rows appear; until then getItemCount reports
 * zero.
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
import com.aldelin.cmm.lib.framework.entity.ArrivalPeopleNat;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NucleicAdapter extends RecyclerView.Adapter<NucleicAdapter.NucleicAdapterViewHolder> {

    /**
     * Result dictionary entries used to turn each record's result id into text; starts empty and
     * is replaced by the cache lookup.
     */
    private List<PropertyDict> mNucleicAcidResultData = new ArrayList<>();

    protected DataDictionaryCache dataDictionaryCache;

    private Context mContext;

    public NucleicAdapter(Context mContext ) {
        this.mContext = mContext;
        dataDictionaryCache = DataDictionaryCache.getInstance();

        // Loaded eagerly; if the cache returns no entries here, onBindViewHolder tries again.
        mNucleicAcidResultData = getDataList("核酸检测结果(疫情防控)");
    }

    private List<ArrivalPeopleNat> mDataList;

    public void setData(List<ArrivalPeopleNat> mDataList) {
        // Copies into a fresh list so later changes to the caller's list don't reach the adapter;
        // a null argument fails in addAll.
        this.mDataList = new ArrayList<>();
        this.mDataList.addAll(mDataList);
        notifyDataSetChanged();
    }


    public class NucleicAdapterViewHolder extends RecyclerViewHolder{
        private TextView mDate;
        private TextView mResult;
        private TextView mTitle;

        public NucleicAdapterViewHolder(View itemView) {
            super(itemView);

            mDate = itemView.findViewById(R.id.textView_date);
            mResult = itemView.findViewById(R.id.textView_result);
            mTitle = itemView.findViewById(R.id.textView_name);
        }
    }

    @NonNull
    @Override
    public NucleicAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mInflate = LayoutInflater.from(mContext).inflate(R.layout.nucleic_acid_item_activity, parent, false);
        return  new  NucleicAdapterViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(@NonNull NucleicAdapterViewHolder holder, int position) {
        ArrivalPeopleNat mDataNat = mDataList.get(position);
        holder.mDate.setText( mDataNat.getNatCheckDate());
        // Stays empty when the record has no result or no dictionary entry matches its id.
        String mStateName = "";
        if(mDataNat.getNatCheckResult() != null){
            // Retries the dictionary lookup at bind time, so rows bound after the cache fills
            // still get names.
            if (mNucleicAcidResultData.size() <= 0) {
                mNucleicAcidResultData = getDataList("核酸检测结果(疫情防控)");
            }
            if (mNucleicAcidResultData.size() > 0){
                mStateName = getPropertyNameList(mDataNat.getNatCheckResult().getId(), mNucleicAcidResultData);
            }

        }
        holder.mResult.setText(mStateName);
        holder.mTitle.setText("核酸检测结果");
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }


    private List<PropertyDict> getDataList(String dicType) {
        return dataDictionaryCache.getDataDictionaryAndLoad(dicType).getData();
    }

    private String getPropertyNameList(long propertyID, List<PropertyDict> mData) {
        String nams = "";
        // There is no break, so when several entries share the id the last one wins; with no
        // matching entry the empty string is returned.
        for (PropertyDict propertyDict : mData) {
            if (propertyDict.getId() == propertyID) {
                nams = propertyDict.getDisplayName();
            }
        }
        return nams;
    }
}
