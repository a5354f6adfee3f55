/*
 * Binds a list of daily attendance entries into RecyclerView rows. Each row has a start-of-shift
 * half (views ending in S) and an end-of-shift half (views ending in X). For each position,
 * onBindViewHolder reads one SignInItemBean and picks one of two layouts: a scheduled layout with
 * planned and actual times, punch address and either a status label or a punch button, or a
 * cleared layout that shows only the leave period. Status codes become label text through
 * getStatusText and become colours inline. Taps on the two punch buttons go to the single
 * registered OnSignInClickListener with the row position and 1 or 2 for the half tapped.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.bean.SignInItemBean;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, not copied, so the host must call the adapter's notify methods after
     * changing it; a null list yields zero rows.
     */
    private List<SignInItemBean> datas;

    private String[] statusStrs = new String[]{"不可打卡", "正常", "缺卡", "迟到", "早退", "请假"};
    private String[] btnStrs = new String[]{"不可打卡", "正常", "缺卡", "迟到", "早退", "请假"};
    /**
     * Optional; while it is null, button taps are ignored.
     */
    private OnSignInClickListener onSignInClickListener;

    /**
     * type is 1 for the start-half button and 2 for the end-half button, as passed by the click
     * handlers set in onBindViewHolder.
     */
    public interface OnSignInClickListener {
        void onSignInListener(int position, int type);
    }

    public void setOnSignInClickListener(OnSignInClickListener onSignInClickListener) {
        this.onSignInClickListener = onSignInClickListener;
    }

    public SignInAdapter(Context context, List<SignInItemBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the item layout's params are applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.mobileoffice_item_signin_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * A recycled holder keeps whatever the previous row set, so each branch below overwrites the
     * texts and visibilities it relies on. The bound position i is captured by the click handlers
     * at the end.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        //上班
        holder.tvClassesS.setText(SignInUtil.getBC(i));
        // Planned start and end times are shown in both the scheduled and the unscheduled case.
        holder.tvDateS.setText(datas.get(i).getStipulateStartTime());
        holder.tvDateX.setText(datas.get(i).getStipulateEndTime());

        // Actual punch times are written first and may change below: the unscheduled branch clears
        // both, and the scheduled branch rewrites each one to empty when its value is empty.
        holder.tvSignInDateS.setText(datas.get(i).getActualStartTime());
        holder.tvSignInDateX.setText(datas.get(i).getActualEndTime());
        // When isNormal is true (a schedule exists), each half shows either its punch button or
        // its status label, never both, chosen by getInShowBtn or getOutShowBtn equal to 1. The
        // label colour is colorPrimary only for status 1; every other code is red, including codes
        // whose label is empty.
        if (datas.get(i).isNormal()) {
            //存在排班
            //签到按钮显示
            holder.btnStatusS.setVisibility(datas.get(i).getInShowBtn() == 1 ? View.VISIBLE : View.INVISIBLE);
            //状态显示文本
            holder.tvStatusS.setVisibility(datas.get(i).getInShowBtn() == 1 ? View.INVISIBLE : View.VISIBLE);

            //签退按钮显示
            holder.btnStatusX.setVisibility(datas.get(i).getOutShowBtn() == 1 ? View.VISIBLE : View.INVISIBLE);
            //状态显示
            holder.tvStatusX.setVisibility(datas.get(i).getOutShowBtn() == 1 ? View.INVISIBLE : View.VISIBLE);

            //签到状态显示
            holder.tvStatusS.setText(getStatusText(datas.get(i).getInStatus()));
            //签退状态显示
            holder.tvStatusX.setText(getStatusText(datas.get(i).getOutStatus()));

            //签到状态显示颜色
            holder.tvStatusS.setTextColor(ContextCompat.getColor(mContext, datas.get(i).getInStatus() == 1 ? R.color.colorPrimary : R.color.red));
            //签退状态显示颜色
            holder.tvStatusX.setTextColor(ContextCompat.getColor(mContext, datas.get(i).getOutStatus() == 1 ? R.color.colorPrimary : R.color.red));
        } else {
            //不存在
            holder.tvStatusS.setBackgroundResource(0);
            // Unscheduled entry: titles, times and end-half texts are emptied, and both buttons
            // and labels are hidden, so nothing from a previously bound row survives recycling.
            holder.tvSignInTitleS.setText("");
            holder.tvSignInDateS.setText("");
            // The start-half address slot is reused to show the in-leave period, and its location
            // icon is removed on the next line.
            holder.tvSignInAddressS.setText(datas.get(i).getInLeavePeriod());
            holder.tvSignInAddressS.setCompoundDrawables(null, null, null, null);

            holder.tvStatusS.setVisibility(View.INVISIBLE);
            holder.btnStatusS.setVisibility(View.INVISIBLE);

            holder.tvSignInTitleX.setText("");
            holder.tvSignInDateX.setText("");
            holder.tvSignInAddressX.setText("");
            holder.tvOnLeave.setText("");
            holder.tvOnLeaveX.setText("");
            holder.tvStatusX.setVisibility(View.INVISIBLE);
            holder.btnStatusX.setVisibility(View.INVISIBLE);
            // Returning here skips the leave-period lines, the punch detail section and the
            // click-listener setup; both buttons are invisible at this point.
            return;
        }


        // TextUtils.isEmpty is also true for null, so a null or empty period is shown as an empty
        // string.
        holder.tvOnLeave.setText(TextUtils.isEmpty(datas.get(i).getInLeavePeriod()) ? "" : datas.get(i).getInLeavePeriod());
        holder.tvOnLeaveX.setText(TextUtils.isEmpty(datas.get(i).getOutLeavePeriod()) ? "" : datas.get(i).getOutLeavePeriod());


        //签到时间和显示
        if (datas.get(i).getInStatus() == 1 || datas.get(i).getInStatus() == 3 || datas.get(i).getInStatus() == 5) {
            // Start statuses 1, 3 and 5 (normal, late, leave in getStatusText) show the punch
            // record. For status 3 with an actual start time of 08:12, the title becomes 打卡时间 and
            // the time 08:12. With no actual time, both stay empty while the address is still
            // shown.
            holder.tvSignInTitleS.setText(TextUtils.isEmpty(datas.get(i).getActualStartTime()) ? "" : "打卡时间");
            holder.tvSignInTitleS.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
            holder.tvSignInDateS.setText(TextUtils.isEmpty(datas.get(i).getActualStartTime()) ? "" : datas.get(i).getActualStartTime());
            holder.tvSignInAddressS.setText(TextUtils.isEmpty(datas.get(i).getInAddress()) ? "" : datas.get(i).getInAddress());

            // "1".equals is null-safe, so a null offside flag takes the else branch; only "1"
            // paints the address red with the error location icon.
            if ("1".equals(datas.get(i).getInOffside())) {
                holder.tvSignInAddressS.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.tvSignInAddressS.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location_error), null, null, null);
            } else {
                holder.tvSignInAddressS.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                holder.tvSignInAddressS.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location), null, null, null);
            }

        } else {
            // Any other start status gets only a title: 2 or -1 give 未打卡 in red, 0 gives 未开始 in
            // black, and any other code, such as 4, gives an empty title. The address and its icon
            // are cleared.
            holder.tvSignInTitleS.setText(datas.get(i).getInStatus() == 2 || datas.get(i).getInStatus() == -1 ? "未打卡" : (datas.get(i).getInStatus() == 0 ? "未开始" : ""));
            holder.tvSignInTitleS.setTextColor(ContextCompat.getColor(mContext, datas.get(i).getInStatus() == 2 || datas.get(i).getInStatus() == -1 ? R.color.red : R.color.black_33));
            holder.tvSignInAddressS.setText("");
            holder.tvSignInAddressS.setCompoundDrawables(null, null, null, null);
        }

        //签退时间
        if (datas.get(i).getOutStatus() == 1 || datas.get(i).getOutStatus() == 4 || datas.get(i).getOutStatus() == 5) {
            // The end half mirrors the start half but uses statuses 1, 4 and 5 (normal, early
            // leave, leave). Status 3 on the end half therefore falls to the else branch and gets
            // an empty title.
            holder.tvSignInTitleX.setText(TextUtils.isEmpty(datas.get(i).getActualEndTime()) ? "" : "打卡时间");
            holder.tvSignInTitleX.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
            holder.tvSignInDateX.setText(TextUtils.isEmpty(datas.get(i).getActualEndTime()) ? "" : datas.get(i).getActualEndTime());
            holder.tvSignInAddressX.setText(TextUtils.isEmpty(datas.get(i).getOutAddress()) ? "" : datas.get(i).getOutAddress());

            // Same offside rule as the start half, using the end-half flag.
            if ("1".equals(datas.get(i).getOutOffside())) {
                holder.tvSignInAddressX.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                holder.tvSignInAddressX.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location_error), null, null, null);
            } else {
                holder.tvSignInAddressX.setTextColor(ContextCompat.getColor(mContext, R.color.black_66));
                holder.tvSignInAddressX.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_location), null, null, null);
            }
        } else {
            // Same title rule as the start half: 2 or -1 give 未打卡 in red, 0 gives 未开始, and any
            // other code gives an empty title.
            holder.tvSignInTitleX.setText(datas.get(i).getOutStatus() == 2 || datas.get(i).getOutStatus() == -1 ? "未打卡" : (datas.get(i).getOutStatus() == 0 ? "未开始" : ""));
            holder.tvSignInTitleX.setTextColor(ContextCompat.getColor(mContext, datas.get(i).getOutStatus() == 2 || datas.get(i).getOutStatus() == -1 ? R.color.red : R.color.black_33));
            holder.tvSignInAddressX.setText("");
            holder.tvSignInAddressX.setCompoundDrawables(null, null, null, null);
        }


        // A new listener is set on every bind so the handler carries this bind's position i; it
        // reports type 1 for the start button.
        holder.btnStatusS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSignInClickListener != null) {
                    onSignInClickListener.onSignInListener(i, 1);
                }
            }
        });
        // Reports type 2 for the end button.
        holder.btnStatusX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSignInClickListener != null) {
                    onSignInClickListener.onSignInListener(i, 2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return datas == null ? 0 : datas.size();
    }


    /**
     * Looks up each row view once, when the row is inflated, so binding does not repeat
     * findViewById. Fields ending in S belong to the start half and those ending in X to the end
     * half.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClassesS;
        private TextView tvDateS;
        private TextView tvSignInTitleS;
        private TextView tvSignInDateS;
        private TextView tvSignInAddressS;
        private TextView tvStatusS;
        private TextView btnStatusS;
        private TextView tvOnLeave;

        private TextView tvDateX;
        private TextView tvSignInTitleX;
        private TextView tvSignInDateX;
        private TextView tvSignInAddressX;
        private TextView tvStatusX;
        private TextView btnStatusX;
        private TextView tvOnLeaveX;

        public ViewHolder(View view) {
            super(view);
            //上班
            tvClassesS = (TextView) view.findViewById(R.id.tv_classes);
            tvDateS = (TextView) view.findViewById(R.id.tv_date);
            tvSignInTitleS = (TextView) view.findViewById(R.id.tv_signin_date_title);
            tvSignInDateS = (TextView) view.findViewById(R.id.tv_sign_date);
            tvSignInAddressS = (TextView) view.findViewById(R.id.tv_signin_address);
            tvStatusS = (TextView) view.findViewById(R.id.tv_status);
            btnStatusS = (TextView) view.findViewById(R.id.btn_status);
            tvOnLeave = (TextView) view.findViewById(R.id.tv_on_leave);
            //下班
            tvDateX = (TextView) view.findViewById(R.id.tv_date_x);
            tvSignInTitleX = (TextView) view.findViewById(R.id.tv_signin_date_title_x);
            tvSignInDateX = (TextView) view.findViewById(R.id.tv_sign_date_x);
            tvSignInAddressX = (TextView) view.findViewById(R.id.tv_signin_address_x);
            tvStatusX = (TextView) view.findViewById(R.id.tv_status_x);
            btnStatusX = (TextView) view.findViewById(R.id.btn_status_x);
            tvOnLeaveX = (TextView) view.findViewById(R.id.tv_on_leave_x);
        }
    }

    /**
     * Maps codes 1 to 5 to the normal, missing-punch, late, early-leave and leave labels; any
     * other code, including 0 and -1, yields an empty string. Example: getStatusText(4) returns
     * 早退.
     */
    private String getStatusText(int statusFlag) {
        return statusFlag == 1 ? "正常" : (statusFlag == 2 ? "缺卡" : statusFlag == 3 ? "迟到" : (statusFlag == 4 ? "早退" : statusFlag == 5 ? "请假" : ""));
    }
}
