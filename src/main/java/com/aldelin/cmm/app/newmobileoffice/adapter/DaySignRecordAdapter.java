/*
 * Renders one row per shift of a day's sign-in record: a shift label with its scheduled span, the
 * scheduled start and end times, and a status line and an address line for both clock-in and
 * clock-out. When a record is not normal, both status lines show leave periods in red. Otherwise
 * each half is decoded from its numeric status code, and once a punch exists the address is shown
 * in an in-range or out-of-range style. Address visibility is set in each branch because rows are
 * recycled.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.bean.SignInItemBean;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;

import java.util.List;

/**
 * @Comments: 签到适配器
 */
public class DaySignRecordAdapter extends RecyclerView.Adapter<DaySignRecordAdapter.ViewHolder> {
    private Context mContext;
    private List<SignInItemBean> datas;

    public DaySignRecordAdapter(Context context, List<SignInItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.mobileoffice_item_dayrecord_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The shift label is SignInUtil.getBC for the row position followed by the scheduled span;
        // a row at position 0 with start 09:00 and end 18:00 reads getBC(0) followed by "
        // 09:00-18:00".
        holder.tvSigninBC.setText(SignInUtil.getBC(position) + " " + datas.get(position).getStipulateStartTime() + "-" + datas.get(position).getStipulateEndTime());

        holder.tvSigninDate.setText("上班时间 " + datas.get(position).getStipulateStartTime());
        holder.tvSigninDateX.setText("下班时间 " + datas.get(position).getStipulateEndTime());

        // When isNormal() is false, both status lines show the leave period text in red. The
        // in/out status codes are not read in this branch, and both address views are hidden.
        if (!datas.get(position).isNormal()) {
            //早晚排班状态
            holder.tvSigninStatus.setText(datas.get(position).getInLeavePeriod());
            holder.tvSigninStatusX.setText(datas.get(position).getOutLeavePeriod());
            holder.tvSigninStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvSigninStatusX.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvSigninAddress.setVisibility(View.GONE);
            holder.tvSigninAddressX.setVisibility(View.GONE);
        } else {
            //上班段
            if (datas.get(position).getInStatus() == 0 ||
                    datas.get(position).getInStatus() == 2 ||
                    datas.get(position).getInStatus() == 5 ||
                    datas.get(position).getInStatus() == -1) {
                // Codes 0, 2, 5 and -1 mean there is no punch to show: 0 reads not started, 2
                // missing punch, 5 on leave and -1 an empty label. All are red, with the address
                // hidden.
                holder.tvSigninStatus.setText(datas.get(position).getInStatus() == 0 ? "未开始" : datas.get(position).getInStatus() == 2 ? "缺卡" : datas.get(position).getInStatus() == 5 ? "请假" : "");
                holder.tvSigninAddress.setVisibility(View.GONE);
                holder.tvSigninStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {
                // Any other code means a punch exists, so the address line is shown again, which
                // matters for a row recycled from a hidden state.
                holder.tvSigninAddress.setVisibility(View.VISIBLE);
                // An offside flag equal to the string "1" replaces the address with an
                // out-of-range notice in red with the error icon. Any other value, null included,
                // shows the recorded address in grey with the normal location icon.
                if ("1".equals(datas.get(position).getInOffside())) {
                    holder.tvSigninAddress.setText("不在考勤范围内");
                    holder.tvSigninAddress.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    holder.tvSigninAddress.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location_error), null, null, null);
                } else {
                    holder.tvSigninAddress.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                    holder.tvSigninAddress.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location), null, null, null);
                    holder.tvSigninAddress.setText(datas.get(position).getInAddress());
                }
                // Only 1 (normal, primary color) and 3 (late, red) are labelled here; any other
                // code leaves the status text and color as the previous bind set them.
                if (datas.get(position).getInStatus() == 1) {
                    holder.tvSigninStatus.setText("正常");
                    holder.tvSigninStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else if (datas.get(position).getInStatus() == 3) {
                    holder.tvSigninStatus.setText("迟到");
                    holder.tvSigninStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
            }
            //下班段
            if (datas.get(position).getOutStatus() == 0 ||
                    datas.get(position).getOutStatus() == 2 ||
                    datas.get(position).getOutStatus() == 5 ||
                    datas.get(position).getOutStatus() == -1) {
                // The clock-out half treats the same codes as clock-in as having no punch.
                holder.tvSigninStatusX.setText(datas.get(position).getOutStatus() == 0 ? "未开始" : datas.get(position).getOutStatus() == 2 ? "缺卡" : datas.get(position).getOutStatus() == 5 ? "请假" : "");
                holder.tvSigninAddressX.setVisibility(View.GONE);
                holder.tvSigninStatusX.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            } else {
                // The offside rule is the same as for the clock-in address.
                if ("1".equals(datas.get(position).getOutOffside())) {
                    holder.tvSigninAddressX.setText("不在考勤范围内");
                    holder.tvSigninAddressX.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    holder.tvSigninAddressX.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location_error), null, null, null);
                } else {
                    holder.tvSigninAddressX.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                    holder.tvSigninAddressX.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location), null, null, null);
                    holder.tvSigninAddressX.setText(datas.get(position).getOutAddress());
                }
                // Here visibility is restored after the address is filled rather than before; the
                // order does not change what is shown.
                holder.tvSigninAddressX.setVisibility(View.VISIBLE);
                // Clock-out labels 1 as normal and 4 as early leave; code 3 gets no label on this
                // side.
                if (datas.get(position).getOutStatus() == 1) {
                    holder.tvSigninStatusX.setText("正常");
                    holder.tvSigninStatusX.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else if (datas.get(position).getOutStatus() == 4) {
                    holder.tvSigninStatusX.setText("早退");
                    holder.tvSigninStatusX.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView
                tvSigninBC,                 // 班次名称
                tvSigninDate,               // 签到时间
                tvSigninAddress,            // 签到地址
                tvSigninStatus,             // 签到状态

                tvSigninDateX,              // 签退时间
                tvSigninAddressX,           // 签退地址
                tvSigninStatusX;            // 签退状态

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSigninBC = itemView.findViewById(R.id.tv_signin_bc);
            tvSigninDate = itemView.findViewById(R.id.tv_signin_date);
            tvSigninAddress = itemView.findViewById(R.id.tv_signin_address);
            tvSigninStatus = itemView.findViewById(R.id.tv_signin_status);

            tvSigninDateX = itemView.findViewById(R.id.tv_signin_date_x);
            tvSigninAddressX = itemView.findViewById(R.id.tv_signin_address_x);
            tvSigninStatusX = itemView.findViewById(R.id.tv_signin_status_x);
        }
    }
}
