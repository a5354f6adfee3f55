/*
 * Lists MonkHouseInfo records in the shared select-list row layout. Each row shows the house code,
 * the occupant name and the area. Recycled rows keep their text views in a holder attached as the
 * view tag, so binding only sets text.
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
import com.aldelin.cmm.app.tibetangrid.provider.pojo.item.MonkHouseInfo;

import java.util.List;

public class SelectMonksHouseListItemAdapter extends BaseAdapter {

    /**
     * Refers to the caller's list directly instead of copying it.
     */
    private List<MonkHouseInfo> datas;
    private Context mContext;

    public SelectMonksHouseListItemAdapter(Context context, List<MonkHouseInfo> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no convert view exists; otherwise the tagged holder is
        // reused.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.select_list_item_space_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MonkHouseInfo temple = datas.get(position);

        // Null values become "", which also clears leftover text on recycled rows.
        holder.mTempleItemName.setText(temple.getMonkHouseCode() == null ? "" : temple.getMonkHouseCode());
        holder.mTempleItemMobile.setText(temple.getMonkName() == null ? "" : temple.getMonkName());
        // The area goes through doubleValue, so 40 appears as "40.0" and 40.25 as "40.25".
        holder.mTempleItemPhone.setText(temple.getArea() == null ? "" : temple.getArea().doubleValue() + "");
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
