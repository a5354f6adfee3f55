/*
 * Shows the replies on a dispatch task in a RecyclerView: who replied, when, the text and any
 * attached files. Each reply's attachment paths become IssueAttachFile objects, which are handed
 * to a read-only CustomFilesView in each row. The adapter reads the caller's list directly. It
 * needs an Activity because the files view takes it as its host.
 */
package com.aldelin.cmm.app.impptp.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.impptp.R;
import com.aldelin.cmm.app.mvp.common.base.widget.gallery.CustomFilesView;
import com.aldelin.cmm.app.impptp.http.bean.task.DispatchTaskReplyMsgVO;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {


    private List<DispatchTaskReplyMsgVO> datas;
    private Activity mContext;


    public ReplyAdapter(List<DispatchTaskReplyMsgVO> datas, Activity context) {
        this.datas = datas;
        this.mContext = context;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvReplyContent;
        private TextView tvReplyDate;
        private TextView tvReplyPersonName;
        private CustomFilesView filesView;

        /**
         * The files view is set up once per holder, not on each bind: view-only mode, the host
         * activity, a base URL from the build config and a fixed cookie. Every row the holder
         * serves shares these settings.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            filesView = itemView.findViewById(R.id.files_view);
            filesView.setEdit(false);
            filesView.setContentActivity(mContext);
            filesView.setFileUrl(SCBuildConfig.API_HOST_ZONGZHI);
            filesView.setCookie("51", "sysCode");
            tvReplyPersonName = itemView.findViewById(R.id.tv_reply_person_name);
            tvReplyContent = itemView.findViewById(R.id.tv_reply_content);
            tvReplyDate = itemView.findViewById(R.id.tv_reply_time);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.reply_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Cleared first so a recycled holder never shows the attachments of the row it showed
        // before.
        holder.filesView.clearImage();
        if (datas.get(position).getDispatchTaskAttachmentList() != null && datas.get(position).getDispatchTaskAttachmentList().size() > 0) {
            List<IssueAttachFile> lists = new ArrayList<>();
            // Only the actual URL is filled in on each file, taken from the attachment path. Other
            // fields keep their defaults.
            for (int i = 0; i < datas.get(position).getDispatchTaskAttachmentList().size(); i++) {
                IssueAttachFile file = new IssueAttachFile();
                file.setFileActualUrl(datas.get(position).getDispatchTaskAttachmentList().get(i).getAttachmentPath());
                lists.add(file);
            }
            holder.filesView.setFiles(lists);
        } else {
            holder.filesView.setFiles(null);
        }

        // Null or empty content hides the text view. The other branch must restore VISIBLE because
        // a recycled holder may have been hidden.
        if (TextUtils.isEmpty(datas.get(position).getContent())) {
            holder.tvReplyContent.setVisibility(View.GONE);
        } else {
            holder.tvReplyContent.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(datas.get(position).getContent());
        }

        holder.tvReplyDate.setText(datas.get(position).getCreateDate());
        // A null user name becomes an empty string before HTML parsing, so any markup in a name
        // renders as styled text.
        holder.tvReplyPersonName.setText(Html.fromHtml(
                datas.get(position).getUserName() == null ? "" : datas.get(position).getUserName()));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
