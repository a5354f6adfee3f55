package com.aldelin.cmm.lib.framework.widget.recyclerview.stickyheader;

import android.view.ViewGroup;

import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewAdapter;
import com.aldelin.cmm.lib.framework.widget.recyclerview.RecyclerViewHolder;

/**
 * A paged adapter whose rows fall in groups; each group has a header (drawn by
 * StickyHeaderDecoration) named by getHeaderId, -1 for a row with no header.
 */
public abstract class StickyAdapter<VH extends RecyclerViewHolder, T> extends RecyclerViewAdapter<VH, T> {

    public abstract long getHeaderId(int position);

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(VH holder, int position);
}
