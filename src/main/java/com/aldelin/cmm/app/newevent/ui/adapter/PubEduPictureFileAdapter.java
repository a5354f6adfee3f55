/*
 * Shows attachment images (NewIssueAttachFile) in two modes chosen by isEdit, which defaults to
 * true. In edit mode the cell at position 0 is a camera entry whose tap goes to
 * OnTakePhotoClickListener, and every other cell has a delete button that removes its entry from
 * the list and reports it to OnDeleteFileListener. In view mode both buttons are hidden, item taps
 * do nothing and the image URL may have a fixed host part rewritten before loading. The adapter
 * holds the caller's list itself, not a copy, so deletes and setNewData change that list directly.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.gallery.PhotoBrowseActivity;

import java.util.List;

public class PubEduPictureFileAdapter extends RecyclerView.Adapter<PubEduPictureFileAdapter.ViewHolder> {
    private Context mContext;
    protected List<NewIssueAttachFile> moduleList;
    private OnItemClickListener onItemClickListener;
    private OnTakePhotoClickListener onTakePhotoClickListener;
    private OnDeleteFileListener onDeleteFileListener;
    /**
     * True through the two-argument constructor; only the three-argument one can turn on view
     * mode.
     */
    private boolean isEdit = true;

    public PubEduPictureFileAdapter(Context context, List<NewIssueAttachFile> list) {
        this.mContext = context;
        this.moduleList = list;
    }

    public PubEduPictureFileAdapter(Context context, List<NewIssueAttachFile> list, boolean isEdit) {
        this.mContext = context;
        this.moduleList = list;
        this.isEdit = isEdit;
    }

    /**
     * When given a different list, the old one is cleared first, which also empties it for any
     * caller still holding it, and the new one is then adopted; passing the same list keeps its
     * contents.
     */
    public void setNewData(List<NewIssueAttachFile> list) {
        if (moduleList != list) {
            moduleList.clear();
        }
        this.moduleList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the root's layout_ attributes are not applied;
        // RecyclerView gives the view default layout params instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.attach_file_item_layout, null);
        ViewHolder holder;
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NewIssueAttachFile item = moduleList.get(position);
        // In edit mode, index 0 of the list backs the camera cell, so the list needs an entry
        // there; if that entry's URL is not null, it is still loaded into the icon below.
        if (isEdit) {
            // in edit mode the first item is the camera entry
            if (position == 0) {
                holder.deleteFile.setVisibility(View.GONE);
                holder.playFile.setVisibility(View.VISIBLE);
                holder.iconFile.setBackgroundColor(mContext.getResources().getColor(R.color.stand_page_back_color));
                holder.playFile.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_camera));
            } else {
                holder.playFile.setVisibility(View.GONE);
                holder.deleteFile.setVisibility(View.VISIBLE);
                holder.iconFile.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.playFile.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_camera));
            }
        } else {
            holder.deleteFile.setVisibility(View.GONE);
            holder.playFile.setVisibility(View.GONE);
            holder.iconFile.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            String imageUrl = item.getFileActualUrl();
            // The rewrite is written back into the item, so it persists on the object, and later
            // binds find the URL already changed.
            if (imageUrl != null && imageUrl.contains("10.0.188.11:1234")) {
                item.setFileActualUrl(imageUrl.replace("10.0.188.11:1234", "10.0.213.214:1234"));
            }

        }
        holder.iconFile.setEnabled(false);
        if (null != item.getFileActualUrl()) {
            String iconUrl = "";
            // A relative path starting with "uploadFile/" is expanded to a full URL by
            // TQNetwork.getRealUrl; any other URL is loaded as it is, and a null URL loads
            // nothing.
            if (item.getFileActualUrl().startsWith("uploadFile/")) {
                iconUrl = TQNetwork.getRealUrl(item.getFileActualUrl());
            } else {
                iconUrl = item.getFileActualUrl();
            }
            Glide.with(mContext).load(iconUrl).into(holder.iconFile);
        }


        // Removes the entry at the position captured when the row was bound, then rebinds every
        // row, which gives each click handler its new position, and only then passes the removed
        // item to the listener.
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moduleList.remove(position);
                notifyDataSetChanged();
                if (null != onDeleteFileListener) {
                    onDeleteFileListener.delete(item);
                }
            }
        });
        // Taps act only in edit mode: at position 0 both the take-photo callback and the item
        // click listener fire, at any other position only the item click listener fires.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    if (position == 0) {
                        openTakePhonto(position);
                    }
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(view, position);

                    }
                }
            }
        });
    }

    private void openTakePhonto(int position) {
        if (null != onTakePhotoClickListener) {
            onTakePhotoClickListener.takePhoto(position);
        }
    }

    private void openFullPicture(NewIssueAttachFile item) {
        Intent intent = PhotoBrowseActivity.getIntent(mContext,item.getFileActualUrl(),true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return null != moduleList ? moduleList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconFile;
        ImageView deleteFile;
        ImageView playFile;

        public ViewHolder(View view) {
            super(view);
            iconFile = (ImageView) view.findViewById(R.id.image_view_attach_file);
            deleteFile = (ImageView) view.findViewById(R.id.image_view_delete_attach_file);
            playFile = (ImageView) view.findViewById(R.id.image_view_play_mp4);
        }
    }


    public void setOnTakePhotoClickListener(OnTakePhotoClickListener onTakePhotoClickListener) {
        this.onTakePhotoClickListener = onTakePhotoClickListener;
    }

    public interface OnTakePhotoClickListener {
        void takePhoto(int pisition);
    }


    public void setOnDeleteFileListener(OnDeleteFileListener onDeleteFileListener) {
        this.onDeleteFileListener = onDeleteFileListener;
    }

    public interface OnDeleteFileListener {
        void delete(NewIssueAttachFile issueAttachFile);
    }

    /**
     * Ids are just positions, so every item after a deleted one gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
