/*
 * ListView adapter for related people, backed by its own list. addInfoList replaces that list's
 * contents and refreshes the view. getView reuses convertView through a ViewHolder stored in its
 * tag and shows the name and two phone values. Item ids are simply positions.
 */
package com.aldelin.cmm.app.fda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelin.cmm.app.fda.R;
import com.aldelin.cmm.app.fda.entry.IntelligencesRelatedPeople;

import java.util.ArrayList;

/**
 * TODO 当事人列表 Adapter
 */
public class MainPartiesAdapter extends SubAdapter {
    private Context context;
    /**
     * Holds its own copy of the references, so later changes to the list passed to addInfoList do
     * not affect it.
     */
    private ArrayList<IntelligencesRelatedPeople> arrayList = new ArrayList<IntelligencesRelatedPeople>();

    public MainPartiesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public IntelligencesRelatedPeople getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with a person when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntelligencesRelatedPeople entity = arrayList.get(position);
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView == null) {
            // New rows store their ViewHolder in the tag; the recycled branch below depends on
            // that tag being there.
            view = mInflater.inflate(R.layout.main_parties_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.main_parties_item_name);
            viewHolder.phone = (TextView) view.findViewById(R.id.main_parties_item_phone);
            viewHolder.mobile = (TextView) view.findViewById(R.id.main_parties_item_mobile);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.name.setText(entity.getName());
        viewHolder.phone.setText(entity.getTelephone());
        viewHolder.mobile.setText(entity.getFixPhone());
        return view;
    }

    public void addInfoList(ArrayList<IntelligencesRelatedPeople> dataItems) {
        // Cleared first, so a null or empty argument empties the list; both branches notify so the
        // view redraws either way.
        arrayList.clear();
        if (dataItems != null && !dataItems.isEmpty()) {
            for (IntelligencesRelatedPeople intelligencesRelatedPeople : dataItems)
                arrayList.add(intelligencesRelatedPeople);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView name, phone, mobile;
    }
}
