package com.aldelin.cmm.app.newevent.ui.activity.eventType.treelist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a tree of {@link Node}s given as a flat list with parent ids. Nodes
 * open to the given depth at first; tapping a row opens or closes it. {@link #mNodes} holds the
 * rows shown.
 */
public abstract class TreeRecyclerAdapter extends RecyclerView.Adapter<EventTypeViewHolder> {
    protected Context mContext;
    protected List<Node> mAllNodes;
    protected List<Node> mNodes;
    protected int mIconExpand;
    protected int mIconNoExpand;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        mContext = context;
        mIconExpand = iconExpand;
        mIconNoExpand = iconNoExpand;
        mAllNodes = datas;
        for (Node node : datas) {
            node.setParent(null);
            node.getChildren().clear();
        }
        for (Node node : datas) {
            for (Node other : datas) {
                if (other != node && other.getpId() != null && other.getpId().equals(node.getId())) {
                    other.setParent(node);
                    node.getChildren().add(other);
                }
            }
        }
        for (Node node : datas) {
            int level = 0;
            for (Node up = node.getParent(); up != null; up = up.getParent()) level++;
            node.setLevel(level);
        }
        for (Node node : datas) {
            if (node.getLevel() < defaultExpandLevel) node.setExpand(true);
        }
        mNodes = filterVisibleNodes();
    }

    private List<Node> filterVisibleNodes() {
        List<Node> shown = new ArrayList<>();
        addShown(rootsOf(mAllNodes), shown);
        return shown;
    }

    private static List<Node> rootsOf(List<Node> nodes) {
        List<Node> roots = new ArrayList<>();
        for (Node node : nodes) if (node.isRoot()) roots.add(node);
        return roots;
    }

    private static void addShown(List<Node> nodes, List<Node> shown) {
        for (Node node : nodes) {
            shown.add(node);
            if (node.isExpand()) addShown(node.getChildren(), shown);
        }
    }

    /** Opens or closes the row at the position and shows the rows that follow from it. */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (node != null && !node.getChildren().isEmpty()) {
            node.setExpand(!node.isExpand());
            mNodes = filterVisibleNodes();
            notifyDataSetChanged();
        }
    }

    /** Checks or unchecks a node, and with the flags all nodes under it and the nodes above it. */
    public void setChecked(Node node, boolean checked, boolean withChildren, boolean withParents) {
        node.setChecked(checked);
        if (withChildren) {
            for (Object child : node.getChildren()) setChecked((Node) child, checked, true, false);
        }
        if (withParents && node.getParent() != null) setChecked(node.getParent(), checked, false, true);
    }

    /** The checked nodes of the first level (the roots). */
    public List<Node> getFirstSelectedNodes() {
        List<Node> selected = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isRoot() && node.isChecked()) selected.add(node);
        }
        return selected;
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public void onBindViewHolder(final EventTypeViewHolder holder, final int position) {
        final Node node = mNodes.get(position);
        holder.itemView.setPadding(node.getLevel() * 30, 3, 3, 3);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = holder.getAdapterPosition();
                expandOrCollapse(clickedPosition);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, clickedPosition);
                }
            }
        });
        onBindViewHolder(node, holder, position);
    }

    public abstract void onBindViewHolder(Node node, EventTypeViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mNodes.size();
    }
}
