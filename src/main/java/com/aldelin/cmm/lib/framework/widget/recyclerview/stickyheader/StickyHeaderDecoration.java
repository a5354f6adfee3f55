package com.aldelin.cmm.lib.framework.widget.recyclerview.stickyheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a StickyAdapter's group headers above the first row of each group, and keeps the current
 * group's header at the top.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyAdapter adapter;
    private final Map<Long, RecyclerViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean hasHeader(int position) {
        if (position < 0 || position >= adapter.getItemCount()) return false;
        long id = adapter.getHeaderId(position);
        if (id == -1) return false;
        return position == 0 || adapter.getHeaderId(position - 1) != id;
    }

    @SuppressWarnings("unchecked")
    private RecyclerViewHolder getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, hasHeader(position) ? getHeader(parent, position).itemView.getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (i == 0 || hasHeader(position)) {
                if (adapter.getHeaderId(position) == -1) continue;
                View header = getHeader(parent, position).itemView;
                int top = Math.max(0, child.getTop() - header.getHeight());
                c.save();
                c.translate(0, top);
                header.draw(c);
                c.restore();
            }
        }
    }
}
