/*
 * Lists interview records, each showing four DataEnterView fields and a three-column grid of
 * attachment pictures. Each ViewHolder owns its own IssueAttachFile list, which backs the nested
 * PictureAdapter; binding refills that list from the record's attachments. Tapping a row opens
 * InterviewEditorActivity in view mode with the record.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.bazhong.ui.activity.InterviewEditorActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.entity.ItemDataEnter;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.app.mvp.common.base.widget.dataenter.DataEnterView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterInterview extends RecyclerView.Adapter<AdapterInterview.ViewHolder> {

    private Context mContext;

    private List<InterviewItem> datas;


    public AdapterInterview(Context context, List<InterviewItem> data) {
        mContext = context;
        this.datas = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_interview_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.dvDate.setData(new ItemDataEnter(datas.get(position).getCreateDate()));
        holder.dvType.setData(new ItemDataEnter(datas.get(position).getTypeStr()));
        holder.dvName.setData(new ItemDataEnter(datas.get(position).getCreateUser()));
        holder.dvMsg.setData(new ItemDataEnter(datas.get(position).getMsg()));
        // A null attachment list hides the grid, while an empty list shows it with no pictures. In
        // the null case the old files stay in the holder but are not visible.
        if (datas.get(position).getAttachments() != null) {
            // The holder is recycled, so the previous record's files are cleared before this
            // record's are added.
            holder.files.clear();
            for (int i = 0; i < datas.get(position).getAttachments().size(); i++) {
                IssueAttachFile d = new IssueAttachFile();
                // Each attachment is cast to AttachmentBean, and only its path is copied, into
                // fileActualUrl; any other element type throws ClassCastException.
                d.setFileActualUrl(((AttachmentBean) datas.get(position).getAttachments().get(i)).getPath());
                holder.files.add(d);
            }
            // The nested adapter was given this holder's files list when it was built, so it is
            // refreshed after the list is refilled.
            holder.pictureAdapter.notifyDataSetChanged();
            holder.recycler.setVisibility(View.VISIBLE);
        } else {
            holder.recycler.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InterviewEditorActivity.class);
                intent.putExtra("action", Action.View);
                // The record must implement Serializable, or this cast throws.
                intent.putExtra("item", (Serializable) datas.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        DataEnterView dvDate;
        DataEnterView dvType;
        DataEnterView dvName;
        DataEnterView dvMsg;
        NoScrollRecyclerView recycler;
        PictureAdapter pictureAdapter;
        /**
         * One list per holder, created with it and reused across binds.
         */
        List<IssueAttachFile> files = new ArrayList<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dvDate = itemView.findViewById(R.id.dv_date);
            dvType = itemView.findViewById(R.id.dv_type);
            dvName = itemView.findViewById(R.id.dv_name);
            dvMsg = itemView.findViewById(R.id.dv_msg);
            recycler = itemView.findViewById(R.id.recycler);
            // Attachments are laid out in a three-column grid inside each row.
            recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            pictureAdapter = new PictureAdapter(
                    mContext, files, true, true, true);
            recycler.setAdapter(pictureAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
