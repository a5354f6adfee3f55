package com.aldelin.cmm.lib.framework.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.lib.framework.widget.GridPage;

/**
 * A RecyclerView that asks its RecyclerViewAdapter for the next page when the last row comes into
 * view, and loads the first page when the adapter is set (unless told not to).
 */
public class AutoLoadRecyclerView extends RecyclerView {
    private boolean loadingFirst = true;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager lm = getLayoutManager();
                Adapter adapter = getAdapter();
                if (!(lm instanceof LinearLayoutManager) || !(adapter instanceof RecyclerViewAdapter)) return;
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                if (dy > 0 && last >= adapter.getItemCount() - 1) {
                    ((RecyclerViewAdapter) adapter).loadNextPage();
                }
            }
        });
    }

    public boolean isLoadingFirst() {
        return loadingFirst;
    }

    /** false: setAdapter doesn't load the first page; the owner starts the first load. */
    public void setLoadingFirst(boolean loadingFirst) {
        this.loadingFirst = loadingFirst;
    }

    /** Told each page the list receives. */
    public interface OnReceveDataListenner {
        void onReceveDataListenner(GridPage page);
    }

    /** Told when the list is refreshed by the user, to drop its search conditions. */
    public interface SearchParamsResetListener {
        void resetSearchParam(boolean isReset);
    }
}
