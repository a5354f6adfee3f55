/*
 * Renders review-staff rows, each with seven labelled entry fields plus delete and update actions.
 * Binding writes the same fixed text into all seven fields and reads nothing from the item list;
 * the list only sets the row count. Taps on delete, update and the row itself are passed as
 * positions to an optional listener. The two-argument constructor leaves that listener unset,
 * which makes all three taps do nothing.
 */
package com.aldelin.cmm.app.newpopulation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.widget.DataEntryView;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.ReviewstaffItemBean;

import java.util.List;

public class ReviewstaffAdapter extends RecyclerView.Adapter<ReviewstaffAdapter.ViewHolder> {

    private Context mContext;
    private List<ReviewstaffItemBean> datas;

    private OnReviewStaffListener staffListener;

    /**
     * Without a listener, all three tap handlers below do nothing.
     */
    public ReviewstaffAdapter(Context context, List<ReviewstaffItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public ReviewstaffAdapter(Context context, List<ReviewstaffItemBean> datas, OnReviewStaffListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.staffListener = listener;
    }

    @NonNull
    @Override
    public ReviewstaffAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewstaffAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.population_item_reviewstaff_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewstaffAdapter.ViewHolder holder, int position) {
        // The same string goes into every field of every row, whatever the position.
        holder.dvName.setValue("随便加点数据");
        holder.dvSex.setValue("随便加点数据");
        holder.dvPhone.setValue("随便加点数据");
        holder.dvBirthday.setValue("随便加点数据");
        holder.dvRelation.setValue("随便加点数据");
        holder.dvUnit.setValue("随便加点数据");
        holder.dvHomeAddress.setValue("随便加点数据");

        // The listener receives the position as it was at bind time. The owner should notify the
        // adapter after removing rows, so that later taps report current indices.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处添加RecyclerView的条目删除功能
                if (staffListener != null) {
                    staffListener.onReviewStaffDelete(position);
                }
            }
        });

        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (staffListener != null) {
                    staffListener.onReviewStaffUpdate(position);
                }
            }
        });

        // The row tap is separate from the two action views, which have listeners of their own.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (staffListener != null) {
                    staffListener.onReviewStaffClick(position);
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

        private DataEntryView dvName;
        private DataEntryView dvSex;
        private DataEntryView dvPhone;
        private DataEntryView dvBirthday;
        private DataEntryView dvRelation;
        private DataEntryView dvUnit;
        private DataEntryView dvHomeAddress;

        private TextView tvDelete;
        private TextView tvUpdate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dvName = itemView.findViewById(R.id.item_dv_name);
            dvSex = itemView.findViewById(R.id.item_dv_sex);
            dvPhone = itemView.findViewById(R.id.item_dv_phone);
            dvBirthday = itemView.findViewById(R.id.item_dv_birthday);
            dvRelation = itemView.findViewById(R.id.item_dv_relation);
            dvUnit = itemView.findViewById(R.id.item_dv_unit);
            dvHomeAddress = itemView.findViewById(R.id.item_dv_home_address);

            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvUpdate = itemView.findViewById(R.id.tv_update);
        }
    }

    /**
     * Each callback gets an adapter position, which the owner maps to its own list.
     */
    public interface OnReviewStaffListener {
        void onReviewStaffDelete(int position);

        void onReviewStaffUpdate(int positon);

        void onReviewStaffClick(int positon);
    }
}
