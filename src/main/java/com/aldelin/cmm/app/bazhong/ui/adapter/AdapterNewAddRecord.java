/*
 * Shows personnel records as cards, each with date, name, ID number, a type label and an icon, and
 * the label and icon both come from the item's personnel type code. A tap on a row goes to the
 * caller's OnItemClickListener with the bound position. Rows of type 2 or 3 also get a bottom link
 * that opens DisposeRecordActivity with the item and its type, unless fromType is FromType.NONE.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.bazhong.ui.activity.DisposeRecordActivity;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.List;

public class AdapterNewAddRecord extends RecyclerView.Adapter<AdapterNewAddRecord.ViewHolder> {

    private Context mContext;
    private List<InfoItem> datas;
    private OnItemClickListener listener;
    /**
     * The three-argument constructor leaves this null, and null is not FromType.NONE, so an
     * adapter built that way still shows the bottom links.
     */
    private FromType fromType;

    public AdapterNewAddRecord(Context mContext, List<InfoItem> datas, OnItemClickListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.listener = listener;
    }

    public AdapterNewAddRecord(Context mContext, List<InfoItem> datas,FromType fromType, OnItemClickListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.fromType = fromType;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_newadd_record_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvCreateDate.setText(datas.get(position).getCreateDate());
        holder.tvUserName.setText("人员姓名：" + datas.get(position).getName());
        holder.tvIdCardNo.setText("身份证号：" + datas.get(position).getIdCardNo());
        //1 ：严重神经障碍患者 / 2 ：社区服刑人员 / 3 ：涉邪教人员 / 4 ：重点青少年
        holder.tvType.setText(datas.get(position).getPersonnelType() == 1 ? "严重神经障碍患者" :
                (datas.get(position).getPersonnelType() == 2 ? "社区服刑人员" :
                        (datas.get(position).getPersonnelType() == 3 ? "涉邪教人员" :
                                (datas.get(position).getPersonnelType() == 4 ? "重点青少年" : ""))));
        // The listener receives the position captured at this bind; with a null listener the tap
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemListener(position, v);
                }
            }
        });
        // Hidden first on every bind because holders are reused: a holder last bound to a type 2
        // or 3 row would otherwise keep its link when it shows a row of another type.
        holder.tvBottom.setVisibility(View.GONE);
        if (fromType != FromType.NONE) {
            // Only type 3 and type 2 rows get the link. Other types keep tvBottom hidden.
            if (datas.get(position).getPersonnelType() == 3 || datas.get(position).getPersonnelType() == 2) {
                holder.tvBottom.setVisibility(View.VISIBLE);
                // The empty fallback is never reached, since only types 2 and 3 enter this block.
                holder.tvBottom.setText(datas.get(position).getPersonnelType() == 3 ? "帮教记录" :
                        (datas.get(position).getPersonnelType() == 2 ? "监管记录" : ""));
                holder.tvBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DisposeRecordActivity.class);
                        // The item must be Serializable at runtime or this cast throws; the opened
                        // activity gets it under "item" and the type code under "type".
                        intent.putExtra("item", (Serializable) datas.get(position));
                        intent.putExtra("type",datas.get(position).getPersonnelType());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
        // Set on every bind so a reused holder never keeps the previous row's icon.
        holder.ivLogo.setImageResource(getImageResource(datas.get(position).getPersonnelType()));
    }

    /**
     * Maps type codes 1 to 4 to icons, the same codes the label text uses; any other code returns
     * 0 instead of a named icon resource.
     */
    private int getImageResource(int type) {
        switch (type) {
            case 1:
                return R.mipmap.ic_bz_jingshen;
            case 2:
                return R.mipmap.ic_bz_prisoner;
            case 3:
                return R.mipmap.ic_bz_xiejiao;
            case 4:
                return R.mipmap.ic_bz_qingshaonian;
            default:
                return 0;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and datas is never read.
        return datas == null ? 0 : datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvCreateDate, tvUserName, tvIdCardNo, tvType, tvBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvCreateDate = itemView.findViewById(R.id.tv_create_date);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvIdCardNo = itemView.findViewById(R.id.tv_user_idcard);
            tvType = itemView.findViewById(R.id.tv_type);
            tvBottom = itemView.findViewById(R.id.tv_bottom);
        }
    }
}
