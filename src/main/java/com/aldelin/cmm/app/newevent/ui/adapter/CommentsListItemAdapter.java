/*
 * Binds one issue comment per row, showing the sender's name, phone, organization, content and
 * time. Each comment's attachments are sorted by URL ending: videos and images go to a
 * three-column grid of read-only AttachFileAdapter items, and mp3 files go to a vertical
 * RecoderFileAdapter list. getNextPage builds the request for one page of this issue's comments
 * and hands the observer to NewEventApiHandle, which receives the page.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.AttachFileResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentsListItemAdapter extends RecyclerViewAdapter<CommentsListItemAdapter.CommentsListItemViewHolder, IssueCommentResult> {


    private Context mContext;
    private ArrayList<IssueCommentResult> mData;
    private NewEventApiHandle mNewEventApiHandle;
    /**
     * Supplies the issue id for every page request.
     */
    private NewEventItemBean mIssueBean;

    public CommentsListItemAdapter(Context context, NewEventApiHandle newEventApiHandle, NewEventItemBean issueItemBean) {
        mContext = context;
        mNewEventApiHandle = newEventApiHandle;
        mIssueBean = issueItemBean;
    }

    @NonNull
    @Override
    public CommentsListItemAdapter.CommentsListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_comments_item_layout, parent, false);
        return new CommentsListItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentsListItemViewHolder holder, final int position) {
        IssueCommentResult item = getItem(position);
        // The sender name is written to two separate views.
        holder.mUserName.setText(item.getFromUserName());
        holder.mName.setText(item.getFromUserName());
        holder.mUserPhone.setText(item.getFromUserMobile());
        holder.mOrg.setText(item.getFromOrgName());
        holder.mContent.setText(item.getContent());
        holder.mTime.setText(item.getCreateDate());

        // New lists are built on each bind: images and videos share one list, and recordings get
        // their own.
        List<NewIssueAttachFile> newIssueAttachFiles = new ArrayList<>();
        List<NewIssueAttachFile> recoderList = new ArrayList<>();

        // With no attachments both lists are hidden; otherwise both are shown, even if filtering
        // leaves one of them empty.
        if (item.getAttachFiles() == null || item.getAttachFiles().size() <= 0) {
            holder.mAttachListView.setVisibility(View.GONE);
            holder.mRecordAttachListView.setVisibility(View.GONE);
        } else {
            for (AttachFileResult attachFilesBean : item.getAttachFiles()){
                // Attachments with an empty URL are skipped instead of being added with no path.
                if (TextUtils.isEmpty(attachFilesBean.getFileUrl())) {
                    continue;
                }

                String filePath = attachFilesBean.getFileUrl();

                NewIssueAttachFile newIssueAttachFile = new NewIssueAttachFile();
                newIssueAttachFile.setFileActualUrl(filePath);
                // Matching uses a case-sensitive suffix without the dot, so clip.MP4 or photo.jpeg
                // match nothing and are dropped.
                if (filePath.endsWith("mp4")) {
                    newIssueAttachFile.setFileType(2);
                    newIssueAttachFiles.add(newIssueAttachFile);
                } else if (filePath.endsWith("mp3")) {
                    newIssueAttachFile.setFileType(1);
                    recoderList.add(newIssueAttachFile);
                } else if(filePath.endsWith("png") || filePath.endsWith("jpg")){
                    newIssueAttachFile.setFileType(0);
                    newIssueAttachFiles.add(newIssueAttachFile);
                }
            }
            holder.mAttachListView.setVisibility(View.VISIBLE);
            // New layout managers and adapters are created on every bind, replacing those left
            // from the row this holder showed before.
            holder.mAttachListView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Passing false makes the grid read-only, which hides delete icons and rewrites
            // attachment URLs during binding.
            AttachFileAdapter mCommentsAttachListViewAdapter = new AttachFileAdapter(mContext, newIssueAttachFiles, false);
            holder.mAttachListView.setAdapter(mCommentsAttachListViewAdapter);

            //语音解析
            holder.mRecordAttachListView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.mRecordAttachListView.setLayoutManager(linearLayoutManager);
            RecoderFileAdapter recoderFileAdapter = new RecoderFileAdapter(mContext, recoderList, false);
            holder.mRecordAttachListView.setAdapter(recoderFileAdapter);
        }
    }

    @Override
    public void getNextPage(int page, Observer<GridPage<IssueCommentResult>> observer) {
        // Asks for 20 comments per page sorted by id descending, so page 1 holds the 20 highest
        // ids and page 2 the next 20; the page number is sent as a string.
        Map params = new HashMap<>();

        params.put("issueId", mIssueBean.getId());
        params.put("page", "" + page);
        params.put("sidx", "id");
        params.put("sord", "desc");
        params.put("rows", "20");
        mNewEventApiHandle.pageIssueComment(params, observer);

    }

    class CommentsListItemViewHolder extends RecyclerViewHolder {
        private TextView mUserName;
        private RelativeLayout mUserLayout;
        private TextView mName;
        private TextView mContent;
        private TextView mTime;
        private TextView mUserPhone;
        private TextView mOrg;
        private RecyclerView mAttachListView;
        private RecyclerView mRecordAttachListView;

        public CommentsListItemViewHolder(View itemView) {
            super(itemView);
            mUserName = itemView.findViewById(R.id.text_view_comments_user_name);
            mName = itemView.findViewById(R.id.text_view_comments_name);
            mUserLayout = itemView.findViewById(R.id.comments_user_info);
            mUserPhone = itemView.findViewById(R.id.text_view_comments_user_phone);
            mOrg = itemView.findViewById(R.id.text_view_comments_org);
            mContent = itemView.findViewById(R.id.text_view_comments_content);
            mTime = itemView.findViewById(R.id.text_view_comments_time);
            mAttachListView = itemView.findViewById(R.id.comments_attach_list_view);
            mRecordAttachListView = itemView.findViewById(R.id.record_list_view);
        }
    }
}
