/*
 * Lists people (PopSpecialManageVO) with a short name badge, full name, sex read from the ID card
 * number, ID number, optional phone, a checkbox image and a nested wrapping list of type tags.
 * Rows come from mDataList in the RecyclerViewAdapter base class, accessed through getItem.
 * multipleChoose flips the checked flag stored on an item and redraws, and onBindViewHolder turns
 * that flag into the checkbox image, so the selection lives on the items themselves. The class is
 * abstract, so screens use it through a subclass.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public abstract class PopulationListItemAdapter extends RecyclerViewAdapter<PopulationListItemAdapter.PopulationListItemViewHolder, PopSpecialManageVO> {
    private Context mContext;
    private List<PopSpecialManageVO> mSelectPopList;

    /**
     * Leaves mSelectPopList null; only the second constructor sets it.
     */
    public PopulationListItemAdapter(AppCompatActivity context) {
        mContext = context;
    }

    public PopulationListItemAdapter(Context context, List<PopSpecialManageVO> selectPopList) {
        mContext = context;
        mSelectPopList = selectPopList;
    }

    @Override
    public PopulationListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_population_list_item_layout, parent, false);
        PopulationListItemViewHolder holder = new PopulationListItemViewHolder(view);
        // Click wiring is done once per created holder through the base class, not on each bind.
        setDefaultItemClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(PopulationListItemViewHolder holder, int position) {
        PopSpecialManageVO item = getItem(position);
        // Badge text: a name longer than three characters shows only its characters at index 1 and
        // 2, e.g. "ABCD" becomes "BC"; a name of three or fewer characters, or an empty one, is
        // shown as it is.
        holder.mPopName.setText(!TextUtils.isEmpty(item.getName()) && item.getName().length() > 3 ? item.getName().substring(1, 3) : item.getName());
        holder.mPopNameStr.setText(item.getName());
        // getSex on the ID card number decides the label: "M" gives male, "F" gives female, any
        // other result gives unknown.
        if (ActivityUtils.getSex(item.getIdCardNo()).equals("M")) {
            holder.mPopSex.setText("男");
        } else if (ActivityUtils.getSex(item.getIdCardNo()).equals("F")) {
            holder.mPopSex.setText("女");
        } else {
            holder.mPopSex.setText("不明");
        }
        holder.mPopIdCardNo.setText(item.getIdCardNo());
        // The phone view is hidden for a null or empty number; its text is still set, so a
        // recycled row never keeps the previous person's number.
        if (!TextUtils.isEmpty(item.getMobileNumber())) {
            holder.mPopPhone.setVisibility(View.VISIBLE);
        } else {
            holder.mPopPhone.setVisibility(View.GONE);
        }
        holder.mPopPhone.setText(item.getMobileNumber());
        if (item.isChecked()) {
            holder.mPushButton.setImageResource(R.mipmap.checkbox_select);
        } else {
            holder.mPushButton.setImageResource(R.mipmap.checkbox_normal);
        }

        // Each bind builds a new FlexboxLayoutManager and SpecialPopulationTypeAdapter for the
        // person's tags; with no tags the adapter is cleared so a recycled row does not show the
        // previous person's tags.
        if (null != item.getSgPopBusinessRelList() && item.getSgPopBusinessRelList().size() > 0) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            holder.mPopTypeListView.setLayoutManager(flexboxLayoutManager);
            SpecialPopulationTypeAdapter specialPopulationTypeAdapter = new SpecialPopulationTypeAdapter(mContext, item.getSgPopBusinessRelList(), false);
            holder.mPopTypeListView.setAdapter(specialPopulationTypeAdapter);
        } else {
            holder.mPopTypeListView.setAdapter(null);
        }
    }

    /**
     * Flips the checked flag of the item at this position in mDataList and redraws all rows; a
     * position outside the list makes List.get throw.
     */
    public void multipleChoose(int position) {
        PopSpecialManageVO item = mDataList.get(position);
        if (item.isChecked()) {
            item.setChecked(false);
        } else {
            item.setChecked(true);
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    public class PopulationListItemViewHolder extends RecyclerViewHolder {
        private TextView mPopName;
        private TextView mPopNameStr;
        private TextView mPopSex;
        private TextView mPopPhone;
        private TextView mPopIdCardNo;
        private RecyclerView mPopTypeListView;
        private TextView mPopOrgInfo;
        private ImageView mPushButton;


        public PopulationListItemViewHolder(View itemView) {
            super(itemView);
            mPopName = itemView.findViewById(R.id.text_view_pop_name);
            mPopNameStr = itemView.findViewById(R.id.text_view_pop_name_str);
            mPopSex = itemView.findViewById(R.id.text_view_pop_sex);
            mPopPhone = itemView.findViewById(R.id.text_view_pop_phone);
            mPopIdCardNo = itemView.findViewById(R.id.text_view_pop_idCardNo);
            mPopOrgInfo = itemView.findViewById(R.id.text_view_org_info);
            mPopTypeListView = itemView.findViewById(R.id.pop_type_list_view);
            mPushButton = itemView.findViewById(R.id.push_button);
        }
    }
}
