/*
 * RecyclerView adapter that shows attachment thumbnails for a list of NewIssueAttachFile items,
 * either in an editable mode with a delete icon or in a read-only mode without one. Type 2 items
 * are short videos shown with a preview image and a play icon; every other type loads its URL as
 * an image. Tapping a type 0 item opens the photo browser, and tapping a type 2 item or its play
 * icon plays the video. Remote videos are first downloaded into the cache folder when no cached
 * copy exists. Delete taps only call the delete listener; the adapter does not remove the item
 * itself.
 */
package com.aldelin.cmm.lib.easyview.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.cmm.lib.easyview.R;
import com.aldelin.cmm.lib.easyview.bean.NewIssueAttachFile;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.util.List;

public class AttachFileAdapter extends RecyclerView.Adapter<AttachFileAdapter.ViewHolder> {

    protected List<NewIssueAttachFile> moduleList;
    private Context mContext;
    /**
     * Defaults to true, so the two-argument constructor builds an editable list with delete icons.
     */
    private boolean isEdit = true;
    private OnDeleteFileListener onDeleteFileListener;
    private OnItemClickListener onItemClickListener;

    public AttachFileAdapter(Context context, List<NewIssueAttachFile> moduleList) {
        this.mContext = context;
        this.moduleList = moduleList;

    }

    public AttachFileAdapter(Context context, List<NewIssueAttachFile> moduleList, boolean isEdit) {
        this.moduleList = moduleList;
        this.mContext = context;
        this.isEdit = isEdit;
    }

    /**
     * 设置新的数据
     *
     * @param moduleList
     */
    public void setNewData(List<NewIssueAttachFile> moduleList) {
        // A different old list is emptied in place before the reference is swapped. A caller still
        // holding that old list will therefore see it cleared.
        if (this.moduleList != moduleList) {
            this.moduleList.clear();
        }
        this.moduleList = moduleList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.attach_file_item_layout, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NewIssueAttachFile attachFile = moduleList.get(position);
        if (isEdit) {
            holder.deleteFile.setVisibility(View.VISIBLE);
        } else {
            holder.deleteFile.setVisibility(View.GONE);
            String fileUrl = attachFile.getFileActualUrl();
            // In read-only mode, a URL containing the first host literal has it swapped for the
            // second. The bean itself is updated, so later rebinds and taps use the rewritten URL.
            if (fileUrl != null && fileUrl.contains("10.0.188.11:1234")) {
                fileUrl = fileUrl.replace("10.0.188.11:1234", "10.0.213.214:1234");
                attachFile.setFileActualUrl(fileUrl);
            }
        }

        //附件类型(0:图片 2:小视频)
        if (attachFile.getFileType() == 2) {
            // Without a preview path, a solid black background is set instead of loading an image.
            if (attachFile.getPreviewPicPath() != null) {
                String previewPicPath = attachFile.getPreviewPicPath();
                Glide.with(mContext).load(previewPicPath).into(holder.iconFile);
            } else {
                holder.iconFile.setBackgroundColor(0xff000000);
            }
            holder.playFile.setVisibility(View.VISIBLE);
        } else {
            holder.playFile.setVisibility(View.GONE);
            if (attachFile.getFileActualUrl() != null) {
                // Relative uploadFile/ paths are resolved to a full URL through
                // TQNetwork.getRealUrl; other values go to Glide unchanged. A null URL loads
                // nothing.
                String path = attachFile.getFileActualUrl().startsWith("uploadFile/") ? TQNetwork.getRealUrl(attachFile.getFileActualUrl()) : attachFile.getFileActualUrl();
                Glide.with(mContext).load(path).into(holder.iconFile);
            }
        }
        // Listeners are rebound on every bind, so each one captures the item now shown in this
        // holder. The play listener is set even while the icon is hidden.
        holder.playFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayShortVideo(attachFile);
            }
        });
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteFileListener != null) {
                    onDeleteFileListener.delete(attachFile);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0:图片
                if (attachFile.getFileType() == 0) {
                    openFullPicture(attachFile);
                }
                //2:小视频
                else if (attachFile.getFileType() == 2) {
                    openPlayShortVideo(attachFile);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }


            }
        });
    }

    private void openFullPicture(NewIssueAttachFile file) {
        Intent intent = PhotoBrowseActivity.getIntent(this.mContext, file.getFileActualUrl(), true);
        // NEW_TASK lets the activity start even when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }

    private void openPlayShortVideo(NewIssueAttachFile file) {
        String fileName = file.getFileName();
        // Without a stored name, the last path segment of the URL is used: a URL ending in
        // /clip.mp4 gives clip.mp4. If reading the URL throws, the current time in milliseconds
        // becomes the name.
        if (TextUtils.isEmpty(fileName)) {
            try {
                fileName = file.getFileActualUrl().substring(file.getFileActualUrl().lastIndexOf("/") + 1, file.getFileActualUrl().length());
            } catch (Exception e) {
                e.printStackTrace();
                fileName = System.currentTimeMillis() + "";
            }
        }
        // getName drops any directory parts, so a/b/clip.mp4 becomes clip.mp4 and the cache file
        // sits directly in the cache folder. An empty name, . or .. does not name a file there, so
        // it is replaced by a timestamp.
        fileName = new File(fileName).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = System.currentTimeMillis() + "";
        }
        File cacheFile = new File(TQPathUtils.CACHE_PATH_FILE, fileName);
        // There are three cases. A remote URL with no cached copy is downloaded to the cache path
        // and played once onDownloadFinished fires. A remote URL that is already cached plays the
        // local copy without any network call. Anything else is treated as a local path and played
        // directly. The cache is keyed only by file name, so two remote files with the same name
        // share one cache entry.
        if (file.getFileActualUrl().startsWith("http") && !cacheFile.exists()) {
            AttachmentDownloader attachmentDownloader = new AttachmentDownloader(mContext) {
                @Override
                public void onDownloadFinished(String path) {
                    playVideo(path);
                }
            };
            attachmentDownloader.downloadFile(file.getFileActualUrl(), cacheFile.getAbsolutePath());
        } else if (file.getFileActualUrl().startsWith("http")) {
            playVideo(cacheFile.getAbsolutePath());
        } else {
            playVideo(file.getFileActualUrl());
        }
    }

    private void playVideo(String path) {
        // The play icon is a static setting of the player, so it is global and stays set after
        // this call.
        ShortVideoConfig.customPreviewPlayIcon = R.mipmap.icon_play_video;
        ShortVideoManager.getInstance().startPlayVideo(mContext, path, "");
    }

    @Override
    public int getItemCount() {
        return moduleList != null ? moduleList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The adapter position doubles as the item id.
        return i;
    }

    public void setOnDeleteFileListener(OnDeleteFileListener listener) {
        this.onDeleteFileListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnDeleteFileListener {
        void delete(NewIssueAttachFile file);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconFile, deleteFile,playFile;

        public ViewHolder(View itemView) {
            super(itemView);
            iconFile = itemView.findViewById(R.id.image_view_attach_file);
            deleteFile = itemView.findViewById(R.id.image_view_delete_attach_file);
            playFile = itemView.findViewById(R.id.image_view_play_mp4);
        }
    }

}
