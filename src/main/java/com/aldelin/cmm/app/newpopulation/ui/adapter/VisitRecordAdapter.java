/*
 * Lists visit records with their creation date, an exception marker and, for records with an
 * exception, a sign and reply status. The status depends on the logged-in user's organization,
 * read from MemberCache. That organization selects one of three sign checks: grid level, the
 * department matched by isPolice, or the department matched by isJustice. Each check then feeds
 * the same three-way status of not signed, not replied or replied. Tapping a row starts a detail
 * activity chosen by the task type, passing the record's id, reply count and name plus the person
 * when present.
 */
package com.aldelin.cmm.app.newpopulation.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.VisitRecordItemBean;
import com.aldelin.cmm.app.newpopulation.ui.activity.mental.MentalPatientVisitDetailActivity;
import com.aldelin.cmm.lib.framework.entity.MPeople;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.pat.common.entity.Organization;

import java.util.List;

public class VisitRecordAdapter extends RecyclerView.Adapter<VisitRecordAdapter.ViewHolder> {

    private Context mContext;
    private TaskType mTaskType;
    private List<VisitRecordItemBean> datas;
    private MPeople mPeople;

    public VisitRecordAdapter(Context context, TaskType taskType, List<VisitRecordItemBean> datas, MPeople people) {
        this.mContext = context;
        this.mTaskType = taskType;
        this.datas = datas;
        this.mPeople = people;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.population_item_visit_record_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvCreateDate.setText(datas.get(position).getCreateDate());
        // Only a value of exactly 1 counts as an exception. Every other value takes the
        // no-exception branch, which clears the status text.
        if(datas.get(position).getHasException() == 1){
            holder.tvException.setText("有异常");
            holder.tvException.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            //判断是否显示综治中心和公安部门
            if(isGridMember(MemberCache.getInstance().getMember().getUser().getOrganization())){
                // The sign check comes first, so a record that has replies still shows as not
                // signed until it is signed.
                if (!hasSignedNew(position)) {
                    holder.tvStatus.setText("未签收");
                }else if(datas.get(position).getReplyCount()==0){
                    holder.tvStatus.setText("未回复");
                }else{
                    // Only the replied state switches the status colour from red to the main
                    // colour.
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.mvp_c_mian));
                    holder.tvStatus.setText("已回复");
                }
            }else if(isPolice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if (!hasPliceSignedNew(position)) {
                    holder.tvStatus.setText("未签收");
                }else if(datas.get(position).getReplyCount()==0){
                    holder.tvStatus.setText("未回复");
                }else{
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.mvp_c_mian));
                    holder.tvStatus.setText("已回复");
                }
            }else if(isJustice(MemberCache.getInstance().getMember().getUser().getOrganization())){
                if (!hasJusticeSignedNew(position)) {
                    holder.tvStatus.setText("未签收");
                }else if(datas.get(position).getReplyCount()==0){
                    holder.tvStatus.setText("未回复");
                }else{
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.mvp_c_mian));
                    holder.tvStatus.setText("已回复");
                }
            }
        }else{
            // Here only the exception colour is set. tvStatus keeps whatever colour an earlier
            // bind gave it, although its text is emptied.
            holder.tvException.setTextColor(ContextCompat.getColor(mContext,R.color.mvp_gray_10));
            holder.tvException.setText("无异常");
            holder.tvStatus.setText("");
        }

        // The listener reads datas.get(position) at click time, using the position captured at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only MentalPatientNew sets a target class. For any other task type the intent
                // gets no class.
                switch (mTaskType) {
                    case MentalPatientNew:
                        intent.setClass(mContext, MentalPatientVisitDetailActivity.class);
                        break;
                }
                // The id is sent as a String by concatenating it with "", while the reply count
                // keeps its own type.
                intent.putExtra("visitRecordId", "" + datas.get(position).getId());
                intent.putExtra("replyCount",datas.get(position).getReplyCount());
                intent.putExtra("name",datas.get(position).getName());
                if (mPeople != null) {
                    intent.putExtra("item_object", mPeople);
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
    /**
     * 是否显示网格部门
     */
    private boolean isGridMember(Organization org) {
        // Grid level means the organization level's internal id is 0. A null organization or a
        // null level is not grid level.
        return org != null && org.getOrgLevel() != null && org.getOrgLevel().getInternalId() == 0;
    }
    /**
     * 判断是否需要显示个人签收
     */
    private boolean hasSignedNew(int position) {
        // Any task type other than MentalPatientNew counts as not signed.
        if (mTaskType != TaskType.MentalPatientNew) {
            return false;
        }
        // Needs both status flags equal to 1. Missing either one leaves the record unsigned.
        return datas.get(position).getStatusPolice() == 1
                && datas.get(position).getStatusJustice() == 1;
    }

    private boolean hasPliceSignedNew(int position) {
        // Needs both the current member's police sign permission and the record's police flag
        // equal to 1. Without the permission, a flagged record still shows as not signed.
        return MemberCache.accessPermission(PermissionKey.signPoliceHospitalMentalPatient) && datas.get(position).getStatusPolice() == 1;
    }

    private boolean hasJusticeSignedNew(int position) {
        // Needs both the current member's justice sign permission and the record's justice flag
        // equal to 1. Without the permission, a flagged record still shows as not signed.
        return MemberCache.accessPermission(PermissionKey.signJusticeHospitalMentalPatient) && datas.get(position).getStatusJustice() == 1;
    }
    /**
     * Applies the same test as hasSignedNew.
     */
    private boolean checkSignStatus(int position) {
        if (mTaskType != TaskType.MentalPatientNew) {
            return false;
        }
        return datas.get(position).getStatusPolice() == 1
                && datas.get(position).getStatusJustice() == 1;
    }
    /**
     * 判断是否是公安部门
     */
    public boolean isPolice(Organization org) {
        if (org == null) {
            return false;
        }
        // Returns true only when the functional type's display name exactly equals the department
        // name in the literal. A null type or an empty name gives false.
        return org.getFunctionalOrgType() != null && !TextUtils.isEmpty(org.getFunctionalOrgType().getDisplayName()) && "公安部门".equals(org.getFunctionalOrgType().getDisplayName());
    }
    /**
     * 判断是否是卫生部门
     */
    public boolean isJustice(Organization org) {
        if (org == null) {
            return false;
        }
        // Same test as isPolice, but against the other department name.
        return org.getFunctionalOrgType() != null && !TextUtils.isEmpty(org.getFunctionalOrgType().getDisplayName()) && "卫生部门".equals(org.getFunctionalOrgType().getDisplayName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCreateDate;
        private TextView tvException;
        private TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCreateDate = itemView.findViewById(R.id.tv_create_date);
            tvException = itemView.findViewById(R.id.tv_exception);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
