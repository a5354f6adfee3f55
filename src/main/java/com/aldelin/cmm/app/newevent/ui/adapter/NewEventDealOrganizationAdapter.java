/*
 * Shows the path an issue took between organizations, one row per IssueStepResult. Each row shows
 * the target level label, the source and target organization names and the deal type name. setData
 * copies the given list and redraws, and getTargetOrgLevelName turns the level codes into labels.
 * When the list holds exactly one step, the row's connector line is made invisible.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueStepResult;

import java.util.ArrayList;
import java.util.List;

public class NewEventDealOrganizationAdapter extends RecyclerView.Adapter<NewEventDealOrganizationAdapter.ViewHolder> {
    private Context mContext;
    private List<IssueStepResult> mIssueStepResultList;

    /**
     * The list starts null, so getItemCount returns 0 until setData runs.
     */
    public NewEventDealOrganizationAdapter(Context context) {
        mContext = context;
    }

    /**
     * The argument must not be null; its items are copied into a new ArrayList.
     */
    public void setData(List<IssueStepResult> issueStepResultList) {
        mIssueStepResultList = new ArrayList<>();
        mIssueStepResultList.addAll(issueStepResultList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params and
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_event_deal_organization_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IssueStepResult issueStepResult = mIssueStepResultList.get(position);
        holder.mTextViewOrgLevelName.setText(getTargetOrgLevelName(issueStepResult.getTargetOrgLevel()));
        holder.mTextViewOrgName.setText(issueStepResult.getSourceOrgName());
        holder.mTextViewTargetOrgName.setText(issueStepResult.getTargetOrgName());
        holder.mTextViewOrgReport.setText(issueStepResult.getFromDealTypeName());
        // INVISIBLE, unlike GONE, keeps the line's space, so a lone row keeps the same layout as
        // rows in a longer list.
        if (mIssueStepResultList != null && mIssueStepResultList.size() == 1) {
            holder.mTextViewOrgLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextViewOrgLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mIssueStepResultList != null ? mIssueStepResultList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewOrgLevelName;
        private TextView mTextViewOrgName;
        private TextView mTextViewTargetOrgName;
        private TextView mTextViewOrgReport;
        private View mTextViewOrgLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewOrgLevelName = itemView.findViewById(R.id.text_view_org_level_name);
            mTextViewOrgName = itemView.findViewById(R.id.text_view_org_name);
            mTextViewTargetOrgName = itemView.findViewById(R.id.text_view_target_org_name);
            mTextViewOrgReport = itemView.findViewById(R.id.text_view_org_report);
            mTextViewOrgLine = itemView.findViewById(R.id.org_right_line);
        }
    }

    /**
     * Maps a level code to a fixed label by exact string match. For example, "90170003" gives 街道
     * and "20000267" gives 联村. A null, empty or unlisted code gives an empty string.
     */
    private String getTargetOrgLevelName(String targetOrgLevel) {
        String targetName = "";
        if (!TextUtils.isEmpty(targetOrgLevel)) {
            if (targetOrgLevel.equals("90170001")) {
                targetName = "网格";
            } else if (targetOrgLevel.equals("90170002")) {
                targetName = "村";
            } else if (targetOrgLevel.equals("90170003")) {
                targetName = "街道";
            } else if (targetOrgLevel.equals("90170004")) {
                targetName = "县";
            } else if (targetOrgLevel.equals("90170005")) {
                targetName = "市";
            } else if (targetOrgLevel.equals("90170006")) {
                targetName = "省";
            } else if (targetOrgLevel.equals("90170007")) {
                targetName = "全国";
            } else if (targetOrgLevel.equals("20000267")) {
                targetName = "联村";
            }
        }
        return targetName;
    }
}
