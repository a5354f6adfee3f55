/*
 * Lists reported clues, each with a type label, creation date, organization, address, remark and
 * the name of the user held in XCache. A tap opens a detail screen chosen from the personnel type.
 * getFromType turns the type code into a FromType; COMMUNITY_PEOPLE opens ActivityDetailActivity
 * and any other value opens ClueDetailActivity. The clicked item and that FromType travel as
 * intent extras.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.ui.activity.ActivityDetailActivity;
import com.aldelin.cmm.app.bazhong.ui.activity.ClueDetailActivity;
import com.aldelin.cmm.app.mvp.common.base.FromType;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterReportHistory extends RecyclerView.Adapter<AdapterReportHistory.ViewHolder> {

    private Context mContext;
    private List<ClueItem> datas;

    public AdapterReportHistory(Context mContext, List<ClueItem> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_report_history_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvClueType.setText(getTypeString(datas.get(position).getPersonnelType()));
        holder.tvCreateDate.setText(datas.get(position).getCreateDate());
        // getOrg() must not return null, since getFullOrgName is called on it without a check.
        holder.dvOrg.setData(new ItemDataEnter(datas.get(position).getOrg().getFullOrgName()));
        holder.dvAddress.setData(new ItemDataEnter(datas.get(position).getNativePlaceAddress()));
        holder.dvRemart.setData(new ItemDataEnter(datas.get(position).getRemark()));
        // Same value on every row: the current user's name from XCache, not a field of the clue.
        holder.dvUserName.setData(new ItemDataEnter(XCache.getIt().getUser().getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Example: type 3 gives COMMUNITY_PEOPLE and ActivityDetailActivity. Type 1 gives
                // MENTAL_PEOPLE and type 2 gives NONE, and both open ClueDetailActivity.
                if (getFromType(datas.get(position).getPersonnelType()) == FromType.COMMUNITY_PEOPLE) {
                    intent.setClass(mContext, ActivityDetailActivity.class);
                } else {
                    intent.setClass(mContext, ClueDetailActivity.class);
                }
                // The ClueItem must be Serializable at runtime or this cast throws; the detail
                // screens get it under "data" and the FromType under "fromType".
                intent.putExtra("data", (Serializable) datas.get(position));
                intent.putExtra("fromType", getFromType(datas.get(position).getPersonnelType()));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Only codes 1 and 3 have a FromType of their own; every other code, including 2 and 4, falls
     * through to NONE.
     */
    private FromType getFromType(int type) {

        switch (type) {
            case 1:
                return FromType.MENTAL_PEOPLE;
            case 3:
                return FromType.COMMUNITY_PEOPLE;
        }
        return FromType.NONE;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Uses the same two codes as getFromType; any other code yields an empty label, so tvClueType
     * shows nothing.
     */
    private String getTypeString(int type) {
        String s = "";
        switch (type) {
            case 1:
                s = "发现疑似精神障碍患者";
                break;
            case 3:
                s = "发现疑似涉邪活动";
                break;
        }
        return s;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvClueType, tvCreateDate;
        DataEnterView dvOrg, dvAddress, dvRemart, dvUserName;
        NoScrollRecyclerView recycler;
        PictureAdapter pictureAdapter;
        List<IssueAttachFile> files = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            tvClueType = itemView.findViewById(R.id.tv_clue_type);
            tvCreateDate = itemView.findViewById(R.id.tv_create_date);
            dvOrg = itemView.findViewById(R.id.dv_org);
            dvAddress = itemView.findViewById(R.id.dv_address);
            dvRemart = itemView.findViewById(R.id.dv_remart);
            dvUserName = itemView.findViewById(R.id.dv_username);

            // Each holder gets its own three-column picture grid, bound to its own files list.
            recycler = itemView.findViewById(R.id.recycler);
            recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            pictureAdapter = new PictureAdapter(mContext, files, true, true, true);
            recycler.setAdapter(pictureAdapter);
        }
    }
}
