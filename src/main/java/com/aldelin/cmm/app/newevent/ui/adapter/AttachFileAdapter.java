/*
 * Shows attachment thumbnails in a RecyclerView and opens them when tapped. Type 2 items get a
 * play overlay and a preview image, while other items are loaded from their actual URL. Relative
 * paths that start with uploadFile/ are resolved through TQNetwork.getRealUrl before loading,
 * viewing or playing. Videos with http URLs are downloaded into the file cache under a name built
 * from the URL hash, then handed to the short video player; later taps reuse the cached file.
 * Delete taps only go to the delete listener, which is left to remove the item.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.appcloud.shortvideo.ShortVideoConfig;
import com.aldelin.appcloud.shortvideo.ShortVideoManager;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.util.List;

public class AttachFileAdapter extends RecyclerView.Adapter<AttachFileAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the caller; setNewData replaces it and may clear the old one.
     */
    protected List<NewIssueAttachFile> moduleList;
    //是否可以编辑
    private boolean isEdit = true;
    /**
     * Receives the item whose delete icon was tapped; while null, delete taps do nothing.
     */
    private OnDeleteFileListener onDeleteFileListener;

    //处理点击事件
    private OnItemClickListener onItemClickListener;

    /**
     * Edit mode stays at its default of true, so delete icons are shown.
     */
    public AttachFileAdapter(Context context, List<NewIssueAttachFile> data) {
        this.mContext = context;
        this.moduleList = data;
    }

    /**
     * With isEdit false, delete icons are hidden and attachment URLs are rewritten during binding.
     */
    public AttachFileAdapter(Context context, List<NewIssueAttachFile> data, boolean isEdit) {
        this.moduleList = data;
        this.mContext = context;
        this.isEdit = isEdit;
    }

    /**
     * The current list is emptied before being replaced by a different list, so a caller still
     * holding it sees it cleared. The current list must not be null here.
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
    public AttachFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.attach_file_item_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull AttachFileAdapter.ViewHolder holder, final int position) {
        // The item is captured as final, so the click listeners below act on the object bound
        // here.
        final NewIssueAttachFile item = moduleList.get(position);
        if (isEdit) {
            holder.deleteFile.setVisibility(View.VISIBLE);
        } else {
            holder.deleteFile.setVisibility(View.GONE);
            //替换附件地址中的服务器地址
            String url = item.getFileActualUrl();
            // Read-only binding rewrites one fixed host in the URL and stores the result back on
            // the item, so later taps and rebinds use the rewritten URL; getFileActualUrl must not
            // be null on this path.
            if(url.contains("10.0.188.11:1234")){
                item.setFileActualUrl(url.replace("10.0.188.11:1234", "10.0.213.214:1234"));
            }
        }
        // Type 2 is shown as a video, so its thumbnail comes from the preview path and not from
        // the file itself.
        if (item.getFileType() == 2) {
            if (item.getPreviewPicPath() != null) {
                String url = item.getPreviewPicPath();
                Glide.with(mContext).load(url).into(holder.iconFile);
            } else {
                // Clearing the Glide target keeps a recycled view from showing the previous row's
                // image when this item has no preview.
                Glide.with(mContext).clear(holder.iconFile);
                holder.iconFile.setBackgroundColor(Color.BLACK);
            }
            holder.playFile.setVisibility(View.VISIBLE);
        } else {
            holder.playFile.setVisibility(View.GONE);
            if (item.getFileActualUrl() != null) {
                String url = item.getFileActualUrl();
                // Server-relative paths such as uploadFile/a.jpg become full URLs; http URLs and
                // local paths are loaded as given.
                if (url.startsWith("uploadFile/")) {
                    url = TQNetwork.getRealUrl(item.getFileActualUrl());
                }
                Glide.with(mContext).load(url).into(holder.iconFile);
            }
        }
        holder.playFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击文件回放视频
                openPlayShortVideo(item);
            }
        });
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDeleteFileListener != null){
                    onDeleteFileListener.delete(item);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 opens the photo browser and type 2 plays the video; other types only
                // reach the row listener, which is called after either case as well.
                if(item.getFileType() == 0){
                    openFullPicture(item);
                } else if(item.getFileType() == 2){
                    openPlayShortVideo(item);
                }
                if(onItemClickListener!= null){
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    //查看原图
    private void openFullPicture(NewIssueAttachFile item) {
        String url = item.getFileActualUrl();
        if (url != null && url.startsWith("uploadFile/")) {
            url = TQNetwork.getRealUrl(url);
        }
        Intent intent = PhotoBrowseActivity.getIntent(mContext, url, true);
        // Required because mContext may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void openPlayShortVideo(final NewIssueAttachFile item) {
        // Without a stored name, the text after the URL's last slash is used; a null URL throws
        // inside the try and falls back to the current time in milliseconds.
        String fileName = item.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            try {
                fileName = item.getFileActualUrl().substring(item.getFileActualUrl().lastIndexOf("/") + 1,
                                                             item.getFileActualUrl().length());
            } catch (Exception e) {
                e.printStackTrace();
                fileName = System.currentTimeMillis() + "";
            }
        }
        String videoUrl = item.getFileActualUrl();
        if (videoUrl.startsWith("uploadFile/")) {
            videoUrl = TQNetwork.getRealUrl(videoUrl);
        }
        // The cache name joins the hex hash of the full URL with the base name, so hash 255 and
        // clip.mp4 give ff_clip.mp4, and equal names from different URLs get different files.
        final File file = new File(TQPathUtils.CACHE_PATH_FILE,
                Integer.toHexString(videoUrl.hashCode()) + "_" + localFileName(fileName));
        // Only a remote URL with no cached copy is downloaded, and playback starts in the download
        // callback; a cached remote file plays from the cache, and a non-http value goes to the
        // player as it is.
        if (videoUrl.startsWith("http") && !file.exists()) {
            AttachmentDownloader attachmentDownloader = new AttachmentDownloader(mContext) {
                @Override
                public void onDownloadFinished(String filePath) {
                    playVideo(filePath);
                }
            };
            attachmentDownloader.downloadFile(videoUrl, file.getAbsolutePath());
        } else {
            if (videoUrl.startsWith("http")) {
                playVideo(file.getAbsolutePath());
            } else {
                playVideo(videoUrl);
            }
        }
    }

    /**
     * Keeps only the last path element, so a/b/clip.mp4 becomes clip.mp4 and the file sits
     * directly in the cache directory; empty, . and .. fall back to a millisecond timestamp.
     */
    private static String localFileName(String fileName) {
        String name = new File(fileName).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return System.currentTimeMillis() + "";
        }
        return name;
    }

    private void playVideo(String fileUrl) {
        // The play icon is a static ShortVideoConfig setting shared across the app, so it is set
        // again before each playback.
        ShortVideoConfig.customPreviewPlayIcon = R.mipmap.icon_play_video;
        ShortVideoManager.getInstance().startPlayVideo(mContext, fileUrl, "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return moduleList != null ? moduleList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconFile;
        ImageView deleteFile;
        ImageView playFile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconFile = itemView.findViewById(R.id.image_view_attach_file);
            deleteFile = itemView.findViewById(R.id.image_view_delete_attach_file);
            playFile = itemView.findViewById(R.id.image_view_play_mp4);
        }
    }

    public void setOnDeleteFileListener(OnDeleteFileListener onDeleteFileListener) {
        this.onDeleteFileListener = onDeleteFileListener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    public interface OnDeleteFileListener{

        void delete(NewIssueAttachFile file);
    }
}
