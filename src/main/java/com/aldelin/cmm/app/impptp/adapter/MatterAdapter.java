/*
 * Lists the materials attached to a dispatch task in a RecyclerView, one row per material with its
 * name, quantity, supplier with phone, and stock address. The adapter reads straight from the list
 * passed in. The caller changes that list and notifies the adapter to refresh.
 */
package com.aldelin.cmm.app.impptp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.impptp.http.bean.taskbean.DispatchTaskDetailBean;

import java.util.List;

public class MatterAdapter extends RecyclerView.Adapter<MatterAdapter.ViewHolder> {


    /**
     * The caller's list, held by reference. It may be null, which getItemCount treats as zero
     * rows.
     */
    private List<DispatchTaskDetailBean.OuterDataBean.DispatchTaskMaterialListBean>datas;
    private Context mContext;


    public MatterAdapter(List<DispatchTaskDetailBean.OuterDataBean.DispatchTaskMaterialListBean> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_matter_name;
        private TextView tv_matter_num;
        private TextView tv_matter_provider;
        private TextView tv_matter_address;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_matter_name = itemView.findViewById(R.id.tv_matter_name);
            tv_matter_num = itemView.findViewById(R.id.tv_matter_num);
            tv_matter_provider = itemView.findViewById(R.id.tv_matter_provider);
            tv_matter_address = itemView.findViewById(R.id.tv_matter_address);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.matter_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_matter_name.setText(datas.get(position).getMaterialName());
        // Quantity and unit are joined with no separator, so 5 and kg give 5kg.
        holder.tv_matter_num.setText(datas.get(position).getMaterialNum()+datas.get(position).getUnit());
        String phone = datas.get(position).getPhone();
        // The phone is appended in parentheses inside a colored font tag, and the whole string is
        // parsed as HTML. A null phone shows as (null) through string concatenation.
        holder.tv_matter_provider.setText(Html.fromHtml(datas.get(position).getUnitProfile()+"<font color=#59B0F7 >"+"("+phone+")"+"</font>"));
        // The address is shown after a fixed label.
        holder.tv_matter_address.setText("地址："+datas.get(position).getStockAddress());
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


}
