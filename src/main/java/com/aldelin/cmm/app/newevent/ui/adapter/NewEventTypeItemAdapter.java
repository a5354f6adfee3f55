/*
 * Shows a tree of Node items as tappable rows, building on TreeRecyclerAdapter, which supplies
 * mNodes, mContext, setChecked and getFirstSelectedNodes. Binding colours each row by its checked
 * state and picks the arrow's visibility, padding and direction from the node's children, its
 * parent's child count and its expanded flag. A tap passes through a category guard, then toggles
 * the node through setChecked, reports it to the optional OnItemSelectedListener and rebinds every
 * row so the colours match the new selection.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.EventTypeViewHolder;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.Node;
import com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist.TreeRecyclerAdapter;
import com.aldelin.lib.util.Tip;

import java.util.ArrayList;
import java.util.List;

public class NewEventTypeItemAdapter extends TreeRecyclerAdapter {
    /**
     * Optional callback, null until setOnItemSelectedListener is called; taps still toggle nodes
     * without it.
     */
    private OnItemSelectedListener onItemSelectedListener;

    public NewEventTypeItemAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel, int layoutId, int multipleChoose) {
        super(mTree, context, datas, defaultExpandLevel, layoutId, multipleChoose);
    }

    /**
     * Swaps in a fresh ArrayList holding the given nodes, so later adds or removes on the caller's
     * list do not change the rows shown; the Node objects themselves are shared.
     */
    public void setData(List<Node> data) {
        mNodes = new ArrayList<>();
        mNodes.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public EventTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_type_item_layout, parent, false);
        return new EventTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Node nodeData, EventTypeViewHolder holder, final int position) {
        holder.mTextViewEventTypeItem.setText(nodeData.getName());
        if (nodeData.isChecked()) {
            holder.mTextViewEventTypeItem.setBackgroundResource(R.drawable.event_type_item_selected_bg);
            holder.mTextViewEventTypeItem.setTextColor(mContext.getResources().getColor(R.color.stand_tab_indicator_color));
        } else {
            holder.mTextViewEventTypeItem.setBackgroundResource(R.drawable.event_type_item_bg);
            holder.mTextViewEventTypeItem.setTextColor(mContext.getResources().getColor(R.color.stand_text_num_color));
        }
        // Three arrow cases: a node with children shows the arrow with 15px right padding; a node
        // that is its parent's only child hides it as INVISIBLE but keeps the padding, so the
        // space stays taken; any other node removes it with GONE and zero padding.
        if (null != nodeData.getChildren() && nodeData.getChildren().size() > 0) {
            holder.mImageViewExtend.setVisibility(View.VISIBLE);
            holder.mImageViewExtend.setPadding(0, 0, 15, 0);
        } else if (null != nodeData.getParent() && nodeData.getParent().getChildren().size() == 1) {
            holder.mImageViewExtend.setVisibility(View.INVISIBLE);
            holder.mImageViewExtend.setPadding(0, 0, 15, 0);
        } else {
            holder.mImageViewExtend.setVisibility(View.GONE);
            holder.mImageViewExtend.setPadding(0, 0, 0, 0);
        }
        // The up or down image is set even when the arrow is hidden, so it is already right if
        // visibility changes on a later bind.
        if (nodeData.isExpand()) {
            holder.mImageViewExtend.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.arrow_up));
        } else {
            holder.mImageViewExtend.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.arrow_down));
        }
        holder.mTextViewEventTypeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Guard: when exactly one node is selected and the tapped node is a different one
                // whose pId is "1", a tip is shown and nothing toggles; e.g. with node 5 selected,
                // tapping node 7 under pId "1" is refused, while tapping node 5 again unchecks it.
                if (null != getFirstSelectedNodes() && getFirstSelectedNodes().size() == 1) {
                    Node node1 = (Node) getFirstSelectedNodes().get(0);
                    if (null != node1 && node1.getId() != nodeData.getId() && nodeData.getpId().equals("1")) {
                        Tip.show("只能选择一个大类");
                        return;
                    }
                }
                // Flips the node's checked state through the base class; notifyDataSetChanged
                // below then rebinds every row, not just this one.
                setChecked(nodeData, !nodeData.isChecked(), false, false);
                if (null != onItemSelectedListener) {
                    onItemSelectedListener.onSelect(nodeData, position);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the tapped node and the adapter position that was captured when the row was bound.
     */
    public interface OnItemSelectedListener {
        void onSelect(Node nodeData, int position);
    }

    /**
     * 设置选中监听
     *
     * @param onItemSelectedListener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
