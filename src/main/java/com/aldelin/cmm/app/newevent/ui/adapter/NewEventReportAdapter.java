/*
 * Shows an issue's handling log as a vertical timeline, one row per IssueLogResult. The first row
 * is highlighted in blue, and later rows use the tab text color and a different line icon. Each
 * row shows the deal type, the last part of the target organization path, the time, the handler's
 * name and mobile, an optional description and an opinion line. When files are attached, it also
 * shows a 3-column grid of images and videos and a vertical list of audio recordings. setData
 * copies the list before redrawing.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueLogResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;

import java.util.ArrayList;
import java.util.List;

public class NewEventReportAdapter extends RecyclerView.Adapter<NewEventReportAdapter.ViewHolder> {
    private Context mContext;
    private List<IssueLogResult> mIssueLogResultList;

    /**
     * The list starts null, so getItemCount returns 0 until setData runs.
     */
    public NewEventReportAdapter(Context context) {
        mContext = context;
    }

    /**
     * The argument must not be null. A copy is kept, so later edits to the caller's list need
     * another setData.
     */
    public void setData(List<IssueLogResult> issueLogResultList) {
        mIssueLogResultList = new ArrayList<>();
        mIssueLogResultList.addAll(issueLogResultList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_event_report_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        IssueLogResult issueLogResult = mIssueLogResultList.get(position);
        // Both the color and the icon are set in each branch, so a recycled row never keeps the
        // highlight of row 0.
        if (position == 0) {
            holder.mTextViewEventSataus.setTextColor(mContext.getResources().getColor(R.color.stand_deal_status_real_blue_color));
            holder.mImageViewLineIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_event_report_line_ricle));
        } else {
            holder.mTextViewEventSataus.setTextColor(mContext.getResources().getColor(R.color.stand_tab_text_color));
            holder.mImageViewLineIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_event_report_line_ricle_bg));
        }
        holder.mTextViewEventSataus.setText(issueLogResult.getDealTypeName() != null ? issueLogResult.getDealTypeName() : "");
        String mOrgNameStr = "";
        // Only the last segment of an org path split on "->" is shown, so "A->B->C" shows "C". A
        // value of exactly "->" splits into an empty array, which the length check turns into an
        // empty name.
        if (!TextUtils.isEmpty(issueLogResult.getTargetOrgName())) {
            String[] mStrList = issueLogResult.getTargetOrgName().split("->");
            if (mStrList.length > 0) {
                mOrgNameStr = mStrList[mStrList.length - 1];
            }
        }
        holder.mTextViewEventOrgName.setText(mOrgNameStr);
        holder.mTextViewEventDealTime.setText(issueLogResult.getDealDate());
        holder.mTextViewEventUserName.setText(issueLogResult.getDealUserName() + "  " + issueLogResult.getDealUserMobile());
        if (!TextUtils.isEmpty(issueLogResult.getDealDesc())) {
            holder.mTextViewEventDesc.setVisibility(View.VISIBLE);
            holder.mTextViewEventDesc.setText(issueLogResult.getDealDesc());
        } else {
            holder.mTextViewEventDesc.setVisibility(View.GONE);
        }

        // Adds the prefix 办理意见： (handling opinion) and falls back to 暂无 (none yet) when the
        // content is null or empty.
        holder.mTextViewEventSuggestion.setText("办理意见：" + (!TextUtils.isEmpty(issueLogResult.getContent()) ? issueLogResult.getContent() : "暂无"));
        if (issueLogResult.getAttachFiles() != null && issueLogResult.getAttachFiles().size() > 0) {
            List<NewIssueAttachFile> photoList = new ArrayList<>();
            List<NewIssueAttachFile> recodeList = new ArrayList<>();
            // Files are sorted by how the URL ends, case-sensitively. mp4 becomes type 2 and png,
            // jpg, jpeg or tiff become type 0, both going into the grid list; mp3 becomes type 1
            // and goes into the recording list. For example, "a.mp3" goes to recodeList, while for
            // "a.JPG", "a.pdf" or an empty URL an object is built but added to neither list.
            for (AttachFileResult attachFileResult : issueLogResult.getAttachFiles()) {
                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                newIssueAttachFile.setFileActualUrl(attachFileResult.getFileUrl());
                if (!TextUtils.isEmpty(attachFileResult.getFileUrl())) {
                    if (attachFileResult.getFileUrl().endsWith("mp4")) {
                        newIssueAttachFile.setFileType(2);
                        photoList.add(newIssueAttachFile);
                    } else if (attachFileResult.getFileUrl().endsWith("mp3")) {
                        newIssueAttachFile.setFileType(1);
                        recodeList.add(newIssueAttachFile);
                    } else if (attachFileResult.getFileUrl().endsWith("png") || attachFileResult.getFileUrl().endsWith("jpg") || attachFileResult.getFileUrl().endsWith("jpeg") || attachFileResult.getFileUrl().endsWith("tiff")) {
                        newIssueAttachFile.setFileType(0);
                        photoList.add(newIssueAttachFile);
                    }
                }
            }
            // Both lists are shown whenever any file is attached, even when sorting left one of
            // them empty.
            holder.mViewEventLineListView.setVisibility(View.VISIBLE);
            holder.mRecordListView.setVisibility(View.VISIBLE);
            // New layout managers and child adapters are built on every bind, replacing those of
            // the row's previous item.
            holder.mViewEventLineListView.setLayoutManager(new GridLayoutManager(mContext, 3));
            AttachFileAdapter attachFileAdapter = new AttachFileAdapter(mContext, photoList, false);
            holder.mViewEventLineListView.setAdapter(attachFileAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.mRecordListView.setLayoutManager(layoutManager);
            RecoderFileAdapter recoderFileAdapter = new RecoderFileAdapter(mContext, recodeList, false);
            holder.mRecordListView.setAdapter(recoderFileAdapter);

        } else {
            holder.mViewEventLineListView.setVisibility(View.GONE);
            holder.mRecordListView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mIssueLogResultList != null ? mIssueLogResultList.size() : 0;
    }

    /**
     * Holds the row's views, looked up once per created row so that rebinding needs no further
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewEventSataus;
        private ImageView mImageViewLineIcon;
        private TextView mTextViewEventOrgName;
        private TextView mTextViewEventDealTime;
        private TextView mTextViewEventUserName;
        private TextView mTextViewEventSuggestion;
        private TextView mTextViewEventDesc;
        private ImageView mViewEventLine;
        private RecyclerView mViewEventLineListView;
        private RecyclerView mRecordListView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewEventSataus = itemView.findViewById(R.id.text_view_line_deal_status);
            mImageViewLineIcon = itemView.findViewById(R.id.image_view_line_icon);
            mTextViewEventOrgName = itemView.findViewById(R.id.text_view_line_deal_org_name);
            mTextViewEventDealTime = itemView.findViewById(R.id.text_view_line_deal_time);
            mTextViewEventUserName = itemView.findViewById(R.id.text_view_deal_user_name);
            mTextViewEventUserName = itemView.findViewById(R.id.text_view_deal_user_name);
            mTextViewEventSuggestion = itemView.findViewById(R.id.text_view_deal_suggestion);
            mTextViewEventDesc = itemView.findViewById(R.id.text_view_deal_desc);
            mViewEventLine = itemView.findViewById(R.id.image_view_line);
            mViewEventLineListView = itemView.findViewById(R.id.deal_status_view_attach_list_view);
            mRecordListView = itemView.findViewById(R.id.record_list_view);
        }
    }
}
