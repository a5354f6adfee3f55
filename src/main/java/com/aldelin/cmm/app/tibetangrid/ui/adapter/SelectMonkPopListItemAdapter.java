/*
 * Supplies MonksAndPriestsInfo records to a list view, with one row per person in the shared
 * select-list layout. A row shows the person's name, temple place name and house codes. It reuses
 * inflated rows through a view holder stored as each view's tag.
 */
package com.aldelin.cmm.app.tibetangrid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.tibetangrid.R;
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonksAndPriestsInfo;

import java.util.List;

public class SelectMonkPopListItemAdapter extends BaseAdapter {

    /**
     * The list is stored as passed, so updates to it show after notifyDataSetChanged.
     */
    private List<MonksAndPriestsInfo> datas;
    private Context mContext;

    public SelectMonkPopListItemAdapter(Context context, List<MonksAndPriestsInfo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it is not tied to a record.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when the list offers no view to reuse; a reused view gives back
        // its cached holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.select_list_item_space_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MonksAndPriestsInfo info = datas.get(position);

        // Every field is set, with null turned into "", so recycled rows never show stale text.
        holder.mTempleItemName.setText(info.getName() == null ? "" : info.getName());
        holder.mTempleItemMobile.setText(info.getTemplePlaceName() == null ? "" : info.getTemplePlaceName());
        // House codes are shown as a single string, exactly as the record returns them.
        holder.mTempleItemPhone.setText(info.getMonkHouseCodes() == null ? "" : info.getMonkHouseCodes());
        return view;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTempleItemName;
        private TextView mTempleItemMobile;
        private TextView mTempleItemPhone;

        public ViewHolder(View view) {
            super(view);
            mTempleItemName = view.findViewById(R.id.temple_item_name);
            mTempleItemMobile = view.findViewById(R.id.temple_item_mobile);
            mTempleItemPhone = view.findViewById(R.id.temple_item_phone);
        }
    }
}
