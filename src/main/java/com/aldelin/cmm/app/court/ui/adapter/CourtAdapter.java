/*
 * Binds a list of CourtItemBean to rows showing a status label, the name, a masked phone number
 * and an address. A click on a row is forwarded to the optional OnItemClickListener together with
 * the row position.
 */
package com.aldelin.cmm.app.court.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.court.CourtConstant;
import com.aldelin.cmm.app.court.R;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtItemBean;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;

import java.util.List;

public class CourtAdapter extends RecyclerView.Adapter<CourtAdapter.ViewHolder> {

    private Context mContext;
    private List<CourtItemBean> datas;
    private int type;
    private OnItemClickListener listener;

    public CourtAdapter(Context mContext, List<CourtItemBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public CourtAdapter(Context mContext, List<CourtItemBean> datas, int type) {
        this.mContext = mContext;
        this.datas = datas;
        this.type = type;
    }

    public CourtAdapter(Context mContext, List<CourtItemBean> datas, int type,OnItemClickListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.type = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.court_item_court_list_layout,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Maps currentStep to a label; the processed step is split again on toExamineStep, where 0
        // gives the awaiting-review label and any other value gives the reviewed one. Any step not
        // listed gives an empty label.
        viewHolder.tvNext.setText(datas.get(i).getCurrentStep() == CourtConstant.COURT_PENDING ? "去处理" : datas.get(i).getCurrentStep() == CourtConstant.COURT_BEING_PROCESSED ? "处理中" : datas.get(i).getCurrentStep() == CourtConstant.COURT_PROCESSED ? (datas.get(i).getToExamineStep() == 0 ? "待法院审核" : "法院已审核") : datas.get(i).getCurrentStep() == CourtConstant.COURT_SENDBACK ? "已退回" : datas.get(i).getCurrentStep() == CourtConstant.COURT_REVOCATION ? "已撤销" : "");
        viewHolder.tvUsername.setText(datas.get(i).getBeizhixingren());
        viewHolder.tvMobile.setText("手机：" + getPhone(datas.get(i).getContactPhone()));
        // A null address leaves only the prefix.
        viewHolder.tvAddress.setText("地址：" + (datas.get(i).getBeizhixingrenzhuzhi() != null ? datas.get(i).getBeizhixingrenzhuzhi() : ""));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // i is the position captured when the row was bound.
                    listener.onItemListener(i,v);
                }
            }
        });
    }

    /**
     * Masks a phone of 11 or more characters by keeping characters 0-2 and 7-10 with four
     * asterisks between, so "13812345678" becomes "138****5678" and anything after the eleventh
     * character is dropped. Null or shorter input returns an empty string; if substring throws,
     * the raw phone is returned.
     */
    private String getPhone(String phone) {
        StringBuffer s = new StringBuffer();
        try {
            if (phone != null && phone.length() >= 11) {
                s.append(phone.substring(0,3));
                s.append("****");
                s.append(phone.substring(7,11));
                return s.toString();
            }
        } catch (Exception e) {
            return phone;
        }
        return s.toString();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead;
        private TextView tvUsername;
        private TextView tvNext;
        private TextView tvMobile;
        private TextView tvAddress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            tvNext = (TextView) itemView.findViewById(R.id.tv_next);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);

        }
    }

}
