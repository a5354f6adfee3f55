/*
 * Lists people by name and ID number, each with a button that toggles whether that person is
 * linked. The linked flag lives on the RelevancePersonItem objects in the list passed in, so a
 * toggle changes that list directly and the list always holds the current choices. After each
 * toggle only that row is rebound, to show the new state.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.RelevancePersonItem;

import java.util.List;

public class AdapterRelevancePerson extends RecyclerView.Adapter<AdapterRelevancePerson.ViewHolder> {

    private Context mContext;
    private List<RelevancePersonItem> datas;

    public AdapterRelevancePerson(Context mContext, List<RelevancePersonItem> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_relevance_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvUsername.setText(datas.get(position).getName());
        holder.tvIDCard.setText(datas.get(position).getIdCardNo());
        // The button text, background, text color and the linked marker all derive from
        // isRelevance here, so one rebind after a toggle updates all of them together.
        holder.btnRelevance.setText(datas.get(position).isRelevance() ? "取消" : "关联");
        holder.tvRelevance.setVisibility(datas.get(position).isRelevance() ? View.VISIBLE : View.GONE);
        holder.btnRelevance.setBackgroundResource(datas.get(position).isRelevance() ? R.drawable.bazhong_rect_line_red : R.drawable.bazhong_rect_line_sele);
        holder.btnRelevance.setTextColor(datas.get(position).isRelevance() ? ContextCompat.getColor(mContext, R.color.mvp_c_ff4042) : ContextCompat.getColor(mContext, R.color.mvp_c_mian));
        holder.btnRelevance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag in the data, for example false becomes true. notifyItemChanged
                // then rebinds this row, which switches the button to its linked text, red
                // background and color and shows tvRelevance.
                datas.get(position).setRelevance(!datas.get(position).isRelevance());
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUsername, tvIDCard, tvRelevance;
        Button btnRelevance;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvIDCard = itemView.findViewById(R.id.tv_idcard);
            btnRelevance = itemView.findViewById(R.id.btn_relevance);
            tvRelevance = itemView.findViewById(R.id.tv_relevance);
        }
    }
}
