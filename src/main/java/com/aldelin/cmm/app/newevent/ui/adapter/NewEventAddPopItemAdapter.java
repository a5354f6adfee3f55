/*
 * Lists people picked for an event, one per row. Each row shows the name, a sex label worked out
 * from the ID card number, the ID number, an optional phone and a nested flexbox list of the
 * person's type tags. In edit mode, which is the default, each row has a delete icon that removes
 * the person from the adapter's list, redraws all rows and then tells the OnItemDeleteListener.
 * Both constructors keep the caller's list, so a delete also removes the person from that list;
 * setData copies instead, so deletes stay inside the adapter.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.PopSpecialManageVO;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class NewEventAddPopItemAdapter extends RecyclerView.Adapter<NewEventAddPopItemAdapter.ViewHolder> {
    private Context mContext;
    private List<PopSpecialManageVO> mPopSpecialManageVOList;
    /**
     * When false, the delete icon is hidden and its click does nothing, so the list can only
     * change through setData.
     */
    private boolean isEdit = true;
    public OnItemDeleteListener onItemDeleteListener;

    public NewEventAddPopItemAdapter(Context context, List<PopSpecialManageVO> list) {
        mContext = context;
        mPopSpecialManageVOList = list;
    }

    public NewEventAddPopItemAdapter(Context context, List<PopSpecialManageVO> list, boolean isEdit) {
        mContext = context;
        mPopSpecialManageVOList = list;
        this.isEdit = isEdit;
    }

    /**
     * The argument must not be null, since addAll on null throws.
     */
    public void setData(List<PopSpecialManageVO> list) {
        mPopSpecialManageVOList = new ArrayList<>();
        mPopSpecialManageVOList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_pop_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PopSpecialManageVO item = mPopSpecialManageVOList.get(position);
        holder.mTextViewPopNameStr.setText(item.getName());
        // ActivityUtils.getSex is given the ID card number. "M" shows 男 (male), "F" shows 女
        // (female), and any other result shows 不明 (unknown).
        if (ActivityUtils.getSex(item.getIdCardNo()).equals("M")) {
            holder.mTextViewPopSex.setText("男");
        } else if (ActivityUtils.getSex(item.getIdCardNo()).equals("F")) {
            holder.mTextViewPopSex.setText("女");
        } else {
            holder.mTextViewPopSex.setText("不明");
        }
        holder.mTextViewPopIdCardNo.setText(item.getIdCardNo());
        // The phone view is hidden when the number is null or empty, but its text is still set, so
        // a recycled row doesn't keep an old number.
        if (!TextUtils.isEmpty(item.getMobileNumber())) {
            holder.mTextViewPopPhone.setVisibility(View.VISIBLE);
        } else {
            holder.mTextViewPopPhone.setVisibility(View.GONE);
        }
        holder.mTextViewPopPhone.setText(item.getMobileNumber());

        if (isEdit) {
            holder.mImageViewDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mImageViewDelete.setVisibility(View.GONE);
        }


        holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here because the click listener is set on every bind, whatever the
                // mode.
                if (isEdit) {
                    // Removes by object, not by index, so the captured item is the one removed.
                    // notifyDataSetChanged then rebinds every row, which refreshes the positions
                    // captured in the listeners.
                    mPopSpecialManageVOList.remove(item);
                    notifyDataSetChanged();
                    if (onItemDeleteListener != null) {
                        // position is the index the item had before it was removed.
                        onItemDeleteListener.onDelete(item, position);
                    }
                }

            }
        });

        // A fresh FlexboxLayoutManager and SpecialPopulationTypeAdapter are built on each bind for
        // this person's tags.
        if (item.getSgPopBusinessRelList() != null && item.getSgPopBusinessRelList().size() > 0) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            holder.mListViewPopType.setLayoutManager(flexboxLayoutManager);
            SpecialPopulationTypeAdapter peopleAdapter = new SpecialPopulationTypeAdapter(mContext, item.getSgPopBusinessRelList(), false);
            holder.mListViewPopType.setAdapter(peopleAdapter);
        } else {
            // Clearing the adapter stops a recycled row from showing the tags of the person it
            // showed before.
            holder.mListViewPopType.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return mPopSpecialManageVOList != null ? mPopSpecialManageVOList.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewPopNameStr;
        private TextView mTextViewPopSex;
        private TextView mTextViewPopIdCardNo;
        private TextView mTextViewPopPhone;
        private ImageView mImageViewDelete;
        private RecyclerView mListViewPopType;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewPopNameStr = itemView.findViewById(R.id.text_view_pop_name_str);
            mTextViewPopSex = itemView.findViewById(R.id.text_view_pop_sex);
            mTextViewPopIdCardNo = itemView.findViewById(R.id.text_view_pop_idCardNo);
            mTextViewPopPhone = itemView.findViewById(R.id.text_view_pop_phone);
            mImageViewDelete = itemView.findViewById(R.id.image_view_delete_pop);
            mListViewPopType = itemView.findViewById(R.id.pop_type_list_view);
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemDeleteListener {
        void onDelete(PopSpecialManageVO item, int position);
    }
}
