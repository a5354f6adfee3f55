/*
 * Lists propaganda entries with title, date, content and a three-column grid of attachment
 * pictures. Each holder owns a file list that it shares with its own PictureAdapter, and binding
 * refills that list from the item's attachments and refreshes the grid. View, edit and delete taps
 * are wired once per holder. They report the row position stored in the item view's tag to the
 * onPropagandaListener given at construction.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PropagandaItem;
import com.aldelin.cmm.app.mvp.common.base.ui.adapter.PictureAdapter;
import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterPropaganda extends RecyclerView.Adapter<AdapterPropaganda.ViewHolder> {

    private Context mContext;
    private List<PropagandaItem> datas;
    private onPropagandaListener listener;
    private int type;

    /**
     * Built this way the listener stays null, so taps on the row and on its edit and delete views
     * do nothing.
     */
    public AdapterPropaganda(Context mContext, List<PropagandaItem> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public AdapterPropaganda(Context mContext, List<PropagandaItem> datas, onPropagandaListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bazhong_item_propaganda_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listeners are set once in the holder, so this tag is how they learn which row
        // the holder shows now.
        holder.itemView.setTag(position);
        holder.tvTitle.setText(datas.get(position).getTitle());
        holder.tvDate.setText(datas.get(position).getCreateDate());
        holder.tvContent.setText(datas.get(position).getContent());
        // Cleared before the refill because the holder is reused; otherwise attachments of earlier
        // rows would pile up. A null attachment list leaves the grid empty.
        holder.files.clear();
        if (datas.get(position).getAttachments() != null) {
            for (int i = 0; i < datas.get(position).getAttachments().size(); i++) {
                IssueAttachFile file = new IssueAttachFile();
                // Each attachment is cast to AttachmentBean, and only its path is copied into a
                // new IssueAttachFile as the actual URL.
                file.setFileActualUrl(((AttachmentBean) datas.get(position).getAttachments().get(i)).getPath());
                holder.files.add(file);
            }
        }
        // The picture adapter reads this same list object, so a full refresh is enough to show the
        // new pictures.
        holder.pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDate, tvContent, tvEditor, tvDelete;
        NoScrollRecyclerView recycler;
        PictureAdapter pictureAdapter;
        /**
         * Owned by this holder and handed to pictureAdapter below, which reads it directly.
         */
        List<IssueAttachFile> files = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvEditor = itemView.findViewById(R.id.tv_editor);
            tvDelete = itemView.findViewById(R.id.tv_delete);

            recycler = itemView.findViewById(R.id.recycler);
            // Attachment pictures are laid out three per row.
            recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            pictureAdapter = new PictureAdapter(mContext, files, true, true, true);
            recycler.setAdapter(pictureAdapter);

            tvEditor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reads the tag at click time, so the reported position is the one from
                        // the latest bind.
                        listener.onEditor((Integer) itemView.getTag());
                    }
                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete((int) itemView.getTag());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onView((int) itemView.getTag());
                    }
                }
            });
        }
    }

    /**
     * Each callback gets the row position taken from the item view tag. The item at that index is
     * in the list passed to the constructor.
     */
    public interface onPropagandaListener {

        void onView(int position);

        void onEditor(int position);

        void onDelete(int position);
    }
}
