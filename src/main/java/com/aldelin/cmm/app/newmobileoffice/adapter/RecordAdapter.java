/*
 * Binds application records into rows with three label and value pairs plus a status badge, with
 * labels chosen by the constructor's type. For type 2 it rebuilds start, end, duration and status
 * from the raw sign fields on every bind, writing them back into the bean. The class is abstract
 * and is the click listener for every row; each row's tag holds its position so the subclass's
 * onClick can look up the item.
 */
package com.aldelin.cmm.app.newmobileoffice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.bean.RecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

public abstract class RecordAdapter extends RecyclerViewAdapter<RecordAdapter.ViewHolder, RecordItemBean> implements View.OnClickListener {

    /**
     * Optional; it stays null with the one-argument constructor, and binding then uses the row
     * view's Context.
     */
    private Context mContext;
    //1-加班，2-补卡
    private int type;

    public RecordAdapter(int type, Context context) {
        this.type = type;
        this.mContext = context;
    }

    public RecordAdapter(int type) {
        this.type = type;
    }

    @Override
    public RecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobileoffice_item_record_layout, parent, false);
        return new RecordAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordAdapter.ViewHolder holder, int position) {

        // Assumes signTime holds at least 16 characters shaped like "yyyy-MM-dd HH:mm":
        // substring(0,10) is the date and substring(10,16) is " HH:mm" with its leading space.
        if (type == 2) {
            getItem(position).setStart(getItem(position).getSignTime().substring(0, 10));
            getItem(position).setEnd(getItem(position).getWorkorderName());
            getItem(position).setDuration(getItem(position).getSignTime().substring(10, 16));

            // valid 0 becomes status 1 (pending), valid 1 becomes 3 (approved), and any other
            // value becomes 2 (rejected).
            getItem(position).setStatus(getItem(position).getValid() == 0 ? 1 : getItem(position).getValid() == 1 ? 3 : 2);
            holder.tvValue3.setText(getItem(position).getDuration());
        } else {
            // Other types show the duration through SignInUtil.removeZero with an "h" suffix.
            holder.tvValue3.setText(SignInUtil.removeZero(getItem(position).getDuration()) + "h");
        }

        // The ViewHolder sets no title for type 3, so the title here comes from the record's own
        // type name.
        if (type == 3) {
            holder.tvTitle.setText(getItem(position).getType().getDisplayName() +"申请");
        }
        holder.tvValue1.setText(getItem(position).getStart());
        holder.tvValue2.setText(getItem(position).getEnd());

        // 未传入Context时使用条目视图的Context
        Context context = mContext != null ? mContext : holder.itemView.getContext();
        // Only statuses 1, 2 and 3 restyle the badge; any other value keeps whatever a recycled
        // view last showed.
        if (getItem(position).getStatus() == 1) {
            holder.tvState.setText("待审批");
            holder.tvState.setBackgroundResource(R.drawable.bg_status_wait);
            holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.black_99));
        } else if (getItem(position).getStatus() == 2) {
            holder.tvState.setText("已拒绝");
            holder.tvState.setBackgroundResource(R.drawable.bg_status_red);
            holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.red_biu));
        } else if (getItem(position).getStatus() == 3) {
            holder.tvState.setText("已同意");
            holder.tvState.setBackgroundResource(R.drawable.bg_status_green);
            holder.tvState.setTextColor(ContextCompat.getColor(context, R.color.C_52C41A));
        }

        // The shared onClick reads the position from this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    class ViewHolder extends RecyclerViewHolder {
        private TextView tvTitle;
        private TextView tvTitle1;
        private TextView tvTitle2;
        private TextView tvTitle3;
        private TextView tvValue1;
        private TextView tvValue2;
        private TextView tvValue3;
        private TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle1 = itemView.findViewById(R.id.tv_title1);
            tvTitle2 = itemView.findViewById(R.id.tv_title2);
            tvTitle3 = itemView.findViewById(R.id.tv_title3);
            tvValue1 = itemView.findViewById(R.id.tv_value_1);
            tvValue2 = itemView.findViewById(R.id.tv_value_2);
            tvValue3 = itemView.findViewById(R.id.tv_value_3);
            tvState = itemView.findViewById(R.id.tv_state);
//1-加班，2-补卡
            if (type == 1) {
                tvTitle.setText("加班申请");
                tvTitle3.setText("加班时长");
            } else if (type == 2) {
                tvTitle.setText("补卡申请");
                tvTitle1.setText("补卡日期");
                tvTitle2.setText("补卡班次");
                tvTitle3.setText("补卡时间");
            }

        }
    }

}
