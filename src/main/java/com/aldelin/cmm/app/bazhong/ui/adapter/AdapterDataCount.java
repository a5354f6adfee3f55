/*
 * Shows DataCountItem entries in a RecyclerView as two kinds of row: type 0 titles and type 1
 * content cells, each displaying the item's title text. The item's own getType value serves as the
 * view type. When the list sits in a GridLayoutManager, the adapter installs a span lookup so that
 * titles stretch across the whole row while content items take one column each. The list passed in
 * is kept by reference, so later changes by the caller appear after a notify call.
 */
package com.aldelin.cmm.app.bazhong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DataCountItem;

import java.util.List;

public class AdapterDataCount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DataCountItem> datas;
    public AdapterDataCount(Context context, List<DataCountItem> datas){
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data; only 0 and 1 get a holder below.
        return datas.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed here because it needs the adapter's view types; other layout
        // managers are left unchanged.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            // The span count is read once at attach time. For example, with 3 spans a title fills
            // all 3 cells and three content items share one row.
            final int spanCount = layoutManager.getSpanCount();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case 0: // title
                            return spanCount;
                        case 1: // content
                            return 1;
                        default:
                            return 0;
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new TitleHolder(LayoutInflater.
                    from(mContext).
                    inflate(R.layout.bazhong_item_data_count_title_layout,parent,false));
        }else if(viewType == 1){
            return new ViewHolder(LayoutInflater.
                    from(mContext).
                    inflate(R.layout.bazhong_item_data_count_content_layout,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts match the holders that onCreateViewHolder creates for the same type.
        if(getItemViewType(position) == 0){
            bindTitleHolder((TitleHolder) holder,position);
        }else if(getItemViewType(position) == 1){
            bindContentHolder((ViewHolder) holder,position);
        }
    }

    private void bindContentHolder(ViewHolder holder, int position) {
        holder.tvContent.setText(datas.get(position).getTitle());

    }

    private void bindTitleHolder(TitleHolder holder, int position) {
        holder.tvTitle.setText(datas.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return datas == null?0:datas.size();
    }

    /**
     * Holder for type 1 content rows.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvContent;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for type 0 title rows.
     */
    class TitleHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
