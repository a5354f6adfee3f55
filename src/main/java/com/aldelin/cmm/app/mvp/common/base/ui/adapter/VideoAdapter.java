/*
 * Shows video entries as thumbnails loaded by Glide from each entry's local path, with a checkbox
 * that mirrors the entry's isCheck flag. The checkbox is not clickable. A tap on an item goes to
 * the OnItemClickListener with its position and view, and the checkbox only follows isCheck on the
 * next bind.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.item.VideoEntity;

import java.io.File;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * The caller's list; it is only read here.
     */
    private List<VideoEntity> datas;
    private Context mContext;
    private OnItemClickListener listener;

    public VideoAdapter(Context context, List<VideoEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public VideoAdapter(Context context, List<VideoEntity> datas, OnItemClickListener listener) {
        mContext = context;
        this.datas = datas;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mvp_item_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Glide loads the local file, so a video path yields a frame as its thumbnail. Missing
        // files show the error drawable.
        Glide.with(mContext).load(new File(datas.get(position).getPath()))
                .apply(new RequestOptions().error(R.drawable.image_load_error))//加载错误图片
                .into(holder.ivVideo);

        // Set on every bind because recycled holders keep the previous item's state.
        holder.cbVideo.setChecked(datas.get(position).isCheck());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set.
                if (listener != null) {
                    listener.onItemListener(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivVideo;
        private CheckBox cbVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivVideo = itemView.findViewById(R.id.iv_video);
            cbVideo = itemView.findViewById(R.id.cb_video);
            // Not clickable, so it never consumes the tap meant for the item and cannot drift from
            // isCheck.
            cbVideo.setClickable(false);
        }
    }

    /**
     * Click handlers read this field when clicked, so a new listener works without rebinding.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
