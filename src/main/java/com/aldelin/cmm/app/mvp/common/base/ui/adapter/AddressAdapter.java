/*
 * Lists addresses in a RecyclerView and, while a search term is set, marks each place it occurs in
 * red. The term is wrapped in a font tag and the row text is rendered through Html.fromHtml. Row
 * taps go to an OnSearchListener with the row position. Each constructor sets either the listener
 * or the search term, not both.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnSearchListener;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private Context mContext;
    private OnSearchListener listener;
    private List<StandardAddressLibrary> datas;
    /**
     * Null or empty means rows show the plain address with no HTML processing.
     */
    private String searchText;

    public AddressAdapter(Context mContext, List<StandardAddressLibrary> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public AddressAdapter(Context context, List<StandardAddressLibrary> datas, OnSearchListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.listener = listener;
    }

    public AddressAdapter(Context context, List<StandardAddressLibrary> datas, String searchText) {
        this.mContext = context;
        this.datas = datas;
        this.searchText = searchText;
    }

    @NonNull
    @Override
    public AddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mvp_house_item_address_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressAdapter.ViewHolder holder, int position) {
        // With address "A路1号" and term "路", the text becomes "A<font color=red>路</font>1号" before
        // it is rendered as HTML.
        if (TextUtils.isEmpty(searchText)) {
            holder.tvContent.setText(datas.get(position).getAddress());
        } else {
            holder.tvContent.setText(Html.fromHtml(getSearchText(datas.get(position).getAddress())));
        }
        // Only the listener constructor sets a listener; rows built through the other two ignore
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickSearch(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than failing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Only stores the term; the caller must notify the adapter for visible rows to redraw with the
     * new highlight.
     */
    public void setSearchText(String text) {
        this.searchText = text;
    }

    private String getSearchText(String data) {
        // String.replace matches the literal term, case-sensitively, and replaces every
        // occurrence, not just the first.
        return data.replace(searchText, "<font color=red>" + searchText + "</font>");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
