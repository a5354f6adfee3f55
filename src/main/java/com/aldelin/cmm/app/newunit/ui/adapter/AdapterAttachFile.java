/*
 * Shows attachment thumbnails in a RecyclerView and opens them on tap. Video items (type 2) show a
 * preview or a black box plus a play overlay. Other items load their URL as an image, and relative
 * "uploadFile/" paths are first expanded through TQNetwork.getRealUrl. A tap opens a full-screen
 * photo for type 0 or the video player for type 2, then notifies the item click listener. In edit
 * mode a delete icon hands the item to the delete listener. Remote videos are downloaded into a
 * cache file named after the attachment, and that file is reused once it exists.
 */
package com.aldelin.cmm.app.newunit.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.gallery.PhotoBrowseActivity;
import com.aldelin.lib.util.TQPathUtils;

import java.io.File;
import java.util.List;

public class AdapterAttachFile extends RecyclerView.Adapter<AdapterAttachFile.ViewHolder> {

    protected List<NewIssueAttachFile> moduleList;
    private Context mContext;
    /**
     * Controls whether delete icons are shown; the two-argument constructor leaves it true.
     */
    private boolean isEdit = true;

    public AdapterAttachFile(Context context, List<NewIssueAttachFile> list) {
        this.mContext = context;
        this.moduleList = list;
    }

    public AdapterAttachFile(Context context, List<NewIssueAttachFile> list, boolean isEdit) {
        this.moduleList = list;
        this.mContext = context;
        this.isEdit = isEdit;
    }

    /**
     * Empties the current list, then keeps a reference to the passed list and redraws every row.
     * Because clear runs first, passing the list the adapter already holds leaves it empty.
     */
    public void setNewData(List<NewIssueAttachFile> data) {
        moduleList.clear();
        moduleList = data;
        notifyDataSetChanged();
    }

    @Override
    public AdapterAttachFile.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterAttachFile.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.attach_file_item_layout, null));
    }

    @Override
    public void onBindViewHolder(AdapterAttachFile.ViewHolder holder, int position) {
        final NewIssueAttachFile attachFile = moduleList.get(position);
        if (isEdit) {
            holder.deleteFile.setVisibility(View.VISIBLE);
        } else {
            holder.deleteFile.setVisibility(View.GONE);
            String actualUrl = attachFile.getFileActualUrl();
            // In view mode only, a URL containing one fixed host-and-port is rewritten to another
            // and written back onto the item. The photo viewer and video player then receive the
            // rewritten URL.
            if (actualUrl != null && actualUrl.contains("10.0.188.11:1234")) {
                actualUrl = actualUrl.replace("10.0.188.11:1234", "10.0.213.214:1234");
                attachFile.setFileActualUrl(actualUrl);
            }
        }
        // Type 2 is treated as video: its preview path is loaded when present, otherwise the icon
        // gets a black background. The play overlay is shown either way.
        if (attachFile.getFileType() == 2) {
            if (attachFile.getPreviewPicPath() != null) {
                String picPath = attachFile.getPreviewPicPath();
                Glide.with(mContext).load(picPath).into(holder.iconFile);
            } else {
                holder.iconFile.setBackgroundColor(Color.BLACK);
            }
            holder.playFile.setVisibility(View.VISIBLE);
        } else {
            holder.playFile.setVisibility(View.GONE);
            if (attachFile.getFileActualUrl() != null) {
                String fileUrl = null;
                // A relative path starting with "uploadFile/" becomes a full URL via
                // TQNetwork.getRealUrl; any other value is loaded unchanged.
                if (attachFile.getFileActualUrl().startsWith("uploadFile/")) {
                    fileUrl = TQNetwork.getRealUrl(attachFile.getFileActualUrl());
                } else {
                    fileUrl = attachFile.getFileActualUrl();
                }
                Glide.with(mContext).load(fileUrl).into(holder.iconFile);
            }
        }
        // Listeners are reattached on every bind so that each captures this row's own item and
        // position.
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
                // Types other than 0 and 2 open nothing, but the item click listener below still
                // fires.
                if (attachFile.getFileType() == 0) {
                    openFullPicture(attachFile);
                } else if (attachFile.getFileType() == 2) {
                    openPlayShortVideo(attachFile);
                }

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
     */
    private void openFullPicture(NewIssueAttachFile attachFile) {
        Intent intent = PhotoBrowseActivity.getIntent(mContext, attachFile.getFileActualUrl(), true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void openPlayShortVideo(NewIssueAttachFile attachFile) {

        //文件名
        String photoName = attachFile.getFileName();
        // When there is no file name, the text after the last "/" of the URL is used, so
        // ".../media/clip.mp4" gives "clip.mp4". If that throws, for example on a null URL, the
        // current time in milliseconds becomes the name.
        if (TextUtils.isEmpty(photoName)) {
            try {
                photoName = attachFile.getFileActualUrl().substring(attachFile.getFileActualUrl().lastIndexOf("/") + 1, attachFile.getFileActualUrl().length());
            } catch (Exception e) {
                e.printStackTrace();
                photoName = System.currentTimeMillis() + "";
            }
        }
        // The cache file is keyed only by this name under TQPathUtils.CACHE_PATH_FILE, so two
        // attachments with the same name share one cache file.
        final File cacheFile = new File(TQPathUtils.CACHE_PATH_FILE, photoName);

        // An http URL that is not yet cached is downloaded to the cache file, then played from the
        // local path given to onDownloadFinished. An http URL already cached plays the cached
        // file. Any other value is passed to the player as a path unchanged.
        if (attachFile.getFileActualUrl().startsWith("http") && !cacheFile.exists()) {
            AttachmentDownloader downloader = new AttachmentDownloader(mContext) {
                @Override
                public void onDownloadFinished(String nativePath) {
                    playVideo(nativePath);
                }
            };
            downloader.downloadFile(attachFile.getFileActualUrl(), cacheFile.getAbsolutePath());
        } else if (attachFile.getFileActualUrl().startsWith("http")) {
            playVideo(cacheFile.getAbsolutePath());
        } else {
            playVideo(attachFile.getFileActualUrl());
        }
    }

    private void playVideo(String videoPath) {
        // Sets the play icon on a static ShortVideoConfig field before each playback, so the
        // setting is shared beyond this adapter.
        ShortVideoConfig.customPreviewPlayIcon = R.mipmap.icon_play_video;
        ShortVideoManager.getInstance().startPlayVideo(mContext, videoPath, "");
    }

    @Override
    public int getItemCount() {

        return moduleList != null ? moduleList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id does not follow its item if the list is
        // reordered.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconFile;
        ImageView deleteFile;
        ImageView playFile;

        public ViewHolder(View itemView) {
            super (itemView);

            iconFile = itemView.findViewById(R.id.image_view_attach_file);
            deleteFile = itemView.findViewById(R.id.image_view_delete_attach_file);
            playFile = itemView.findViewById(R.id.image_view_play_mp4);
        }
    }

    /**
     * Callback for the delete icon. The adapter itself never removes the item, so any change to
     * the list and its refresh happen outside it.
     */
    public interface OnDeleteFileListener {
        void delete(NewIssueAttachFile file);
    }

    private OnDeleteFileListener onDeleteFileListener;

    public void setOnDeleteFileListener(OnDeleteFileListener onDeleteFileListener) {
        this.onDeleteFileListener = onDeleteFileListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
