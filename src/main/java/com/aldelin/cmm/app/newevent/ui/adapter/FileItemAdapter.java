/*
 * Lists attached files by name and opens one when its title is tapped, downloading remote files
 * into the file cache first. The title is the stored file name or, failing that, the last part of
 * the URL. In edit mode, the delete icon removes a local file from the shared list after a
 * confirmation dialog and then notifies the finish listener; files with http URLs cannot be
 * deleted here. Cached copies are named from the URL hash plus the base file name, so a file
 * downloaded once opens from the cache afterwards.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;

import java.io.File;
import java.util.List;

public class FileItemAdapter extends RecyclerView.Adapter<FileItemAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the caller; deletions remove entries from this same list.
     */
    protected List<NewIssueAttachFile> moduleList;
    //是否可以编辑
    private boolean isEdit = true;

    public FileItemAdapter(Context context, List<NewIssueAttachFile> data) {
        this.moduleList = data;
        this.mContext = context;
    }

    public FileItemAdapter(Context context, List<NewIssueAttachFile> data, boolean isEdit) {
        this.moduleList = data;
        this.mContext = context;
        this.isEdit = isEdit;
    }

    /**
     * A different current list is emptied before being replaced, so a caller still holding it sees it
     * cleared. The current list must not be null here.
     */
    public void setNewData(List<NewIssueAttachFile> data) {
        if (this.moduleList != data) {
            this.moduleList.clear();
        }
        this.moduleList = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.file_item_layout, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileItemAdapter.ViewHolder holder, final int position) {
        final NewIssueAttachFile item = moduleList.get(position);
        if (isEdit) {
            holder.deleteFile.setVisibility(View.VISIBLE);
        } else {
            holder.deleteFile.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getFileName())) {
            if (!TextUtils.isEmpty(item.getFileActualUrl())) {
                String[] filePaths = item.getFileActualUrl().split("/");
                if (filePaths != null && filePaths.length > 0) {
                    String fileName = filePaths[filePaths.length - 1];
                    holder.title.setText(fileName);
                } else {
                    holder.title.setText(item.getFileName());
                }
            } else {
                holder.title.setText(item.getFileName());
            }
        } else {
            holder.title.setText(item.getFileName());
        }
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开文件
                String fileName = item.getFileName();
                // A missing name is taken from the text after the URL's last slash; if that
                // throws, a millisecond timestamp is used.
                if (TextUtils.isEmpty(fileName)) {
                    try {
                        fileName = item.getFileActualUrl().substring(item.getFileActualUrl().lastIndexOf("/") + 1,
                                item.getFileActualUrl().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileName = System.currentTimeMillis() + "";
                    }
                }
                // The hex hash of the URL keeps same-named files from different URLs apart, so
                // hash 255 and report.pdf give ff_report.pdf.
                final File file = new File(TQPathUtils.CACHE_PATH_FILE,
                        Integer.toHexString(item.getFileActualUrl().hashCode()) + "_" + localFileName(fileName));
                // A remote file not yet cached is downloaded and opened from the callback; a
                // cached remote file opens from the cache; a non-http value is opened as a local
                // path.
                if (item.getFileActualUrl().startsWith("http") && !file.exists()) {
                    AttachmentDownloader attachmentDownloader = new AttachmentDownloader(mContext) {
                        @Override
                        public void onDownloadFinished(String filePath) {
                            FileUtils.openFile(mContext, filePath);
                        }
                    };
                    attachmentDownloader.downloadFile(item.getFileActualUrl(), file.getAbsolutePath());
                } else {
                    if (item.getFileActualUrl().startsWith("http")) {
                        FileUtils.openFile(mContext, file.getAbsolutePath());
                    } else {
                        FileUtils.openFile(mContext, item.getFileActualUrl());
                    }
                }
            }
        });
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remote files only get a tip, so the confirmation dialog appears only for local
                // files.
                if (item.getFileActualUrl().startsWith("http")) {
                    Tip.show("不能删除服务器上的照片");
                    return;
                }
                new MaterialDialog.Builder(mContext)
                        .setTitle(R.string.dialog_title)
                        .setMessage("确定删除该文件吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                            @Override
                            public boolean onClick(DialogInterface dialog, int which) {
                                // Removes the entry at the position captured when this row was
                                // bound, then redraws the whole list before notifying the
                                // listener.
                                moduleList.remove(position);
                                notifyDataSetChanged();
                                if (onItemDeleteFinishListener != null) {
                                    onItemDeleteFinishListener.onDeleteFinish();
                                }
                                return false;
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Returns only the last path element, so the cached file sits directly in the cache directory;
     * empty, . and .. become a millisecond timestamp.
     */
    private static String localFileName(String fileName) {
        String name = new File(fileName).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return System.currentTimeMillis() + "";
        }
        return name;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return moduleList != null ? moduleList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconFile;
        ImageView deleteFile;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconFile = itemView.findViewById(R.id.image_view_file_icon);
            deleteFile = itemView.findViewById(R.id.image_View_delete_file);
            title = itemView.findViewById(R.id.text_view_title);
        }
    }

    /**
     * 监听删除事件
     */
    public interface OnItemDeleteFinishListener {
        void onDeleteFinish();
    }

    /**
     * Called after a confirmed deletion; while null, no notice is sent.
     */
    public OnItemDeleteFinishListener onItemDeleteFinishListener;

    public void setOnItemDeleteFinishListener(OnItemDeleteFinishListener onItemDeleteFinishListener) {
        this.onItemDeleteFinishListener = onItemDeleteFinishListener;
    }
}
