/*
 * Shows a list of XItem entries as a grid of section titles and function tiles. getItemViewType
 * maps each item's type to one of two layouts, and onAttachedToRecyclerView makes titles span the
 * row when a GridLayoutManager is used. onBindViewHolder then routes each row to onBinTilte or
 * onBinItem. Tiles load their icon either from a drawable name or from a web address, and they
 * report clicks through the optional OnFunctionListener.
 */
package com.aldelin.cmm.main.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.XItem;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //不同布局的type
    public static int TITLE_TYPE = 0x01;
    public static int ITEM_TYPE = 0x02;
    private List<XItem> datas;
    private OnFunctionListener listener;

    public FunctionAdapter(List<XItem> datas) {
        this.datas = datas;
    }

    public FunctionAdapter(List<XItem> datas, OnFunctionListener listener) {
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 1 is a title; type 0 and any unknown value fall back to a tile, so unexpected
        // data still renders.
        switch (datas.get(position).getType()) {
            case 0:
                return ITEM_TYPE;
            case 1:
                return TITLE_TYPE;
            default:
                return ITEM_TYPE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; with any other layout manager, span sizes do not apply.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //标题行占满整行
                    if (TITLE_TYPE == getItemViewType(position)) {
                        // A title takes 4 spans and a tile 1, so in a four-column grid a title
                        // fills its row and tiles sit four to a row.
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE_TYPE){
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_title_layout,parent,false));

        }else{
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_fun_layout,parent,false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This tag replaces the "12345" tag set when an ItemHolder is created; for example, row 3
        // titled "A" gets "3  A".
        holder.itemView.setTag(position + "  " + datas.get(position).getTitle());
        if (getItemViewType(position) == TITLE_TYPE) {
            onBinTilte((TitleHolder) holder, position);
        } else {
            onBinItem((ItemHolder) holder, position);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder{
        TextView tvText,tvNum;
        ImageView ivIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setTag("12345");
            tvText = itemView.findViewById(R.id.tv_text);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    private void onBinItem(ItemHolder holder, int position) {

        holder.tvNum.setVisibility(datas.get(position).getMsgNum() > 0 ? View.VISIBLE : View.GONE);
        holder.tvText.setText(datas.get(position).getTitle());
        // A name not starting with "http" is looked up as a drawable resource in this app's
        // package, and anything starting with "http" is loaded by Glide.
        if (!TextUtils.isEmpty(datas.get(position).getIconRes()) && holder.ivIcon != null) {
            if (!datas.get(position).getIconRes().startsWith("http")) {
                setImage(datas.get(position).getIconRes(), holder.ivIcon);
            } else {
                Glide.with(holder.itemView.getContext()).load(datas.get(position).getIconRes()).into(holder.ivIcon);
            }
        } else if (holder.ivIcon != null) {
            // With no icon, the pending Glide request and the old drawable are cleared so a
            // recycled tile does not keep the previous row's image.
            Glide.with(holder.itemView.getContext()).clear(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);
        }
        // The listener is checked at click time; with the one-argument constructor it stays null
        // and clicks do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (null != listener) {
                listener.onFunctionClick(datas.get(position), position);
            }
        });

    }

    private void onBinTilte(TitleHolder holder, int position) {

        holder.tvTitle.setText(datas.get(position).getTitle());
    }



    @Override
    public int getItemCount() {
        return null == datas ? 0 : datas.size();
    }

    private void setImage(String path, ImageView iv) {
        try {
            // getIdentifier resolves the name to a resource id at run time; any exception is
            // printed and the view is left as it was.
            iv.setImageResource(iv.getContext().getResources().getIdentifier(path, "drawable", iv.getContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the screen that owns the grid, to receive the clicked item and its position.
     */
    public interface OnFunctionListener {
        void onFunctionClick(XItem xItem, int position);
    }
}
