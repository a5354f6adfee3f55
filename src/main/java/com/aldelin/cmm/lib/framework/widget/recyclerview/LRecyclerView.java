package com.aldelin.cmm.lib.framework.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aldelin.cmm.lib.framework.widget.AutoLoadAdapter;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: pull to refresh around an AutoLoadRecyclerView, with an empty-list text. The
 * adapter set here loads its pages; page loads go to the PageLoadCallbacks and the
 * OnReceveDataListenner, a pull-to-refresh first to the SearchParamsResetListeners.
 */
public class LRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewAdapter.LoadListener {
    private final SwipeRefreshLayout refreshLayout;
    private final AutoLoadRecyclerView recyclerView;
    private final TextView emptyView;
    private RecyclerViewAdapter adapter;
    private final List<AutoLoadAdapter.PageLoadCallback> pageLoadCallbacks = new ArrayList<>();
    private final List<AutoLoadRecyclerView.SearchParamsResetListener> resetListeners = new ArrayList<>();
    private AutoLoadRecyclerView.OnReceveDataListenner receveDataListener;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new AutoLoadRecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(this);
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AutoLoadRecyclerView getAutoLoadRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setLoadListener(this);
        recyclerView.setAdapter(adapter);
        if (recyclerView.isLoadingFirst()) {
            adapter.refreshAndClear(0);
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentPage() {
        return adapter == null ? 0 : adapter.getCurrentPage();
    }

    public void addPageLoadCallback(AutoLoadAdapter.PageLoadCallback callback) {
        pageLoadCallbacks.add(callback);
    }

    public void addSearchParamsResetListener(AutoLoadRecyclerView.SearchParamsResetListener listener) {
        resetListeners.add(listener);
    }

    public void setReceveDataListener(AutoLoadRecyclerView.OnReceveDataListenner listener) {
        receveDataListener = listener;
    }

    public void setEmptyTxt(String text) {
        emptyView.setText(text);
    }

    public void setEmptyIcon(int resId) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** Pull to refresh: the search conditions are reset, then page 1 loads again. */
    @Override
    public void onRefresh() {
        for (AutoLoadRecyclerView.SearchParamsResetListener listener : resetListeners) {
            listener.resetSearchParam(true);
        }
        refreshAndClear();
    }

    /** Drops the rows and loads page 1 with the current conditions. */
    public void refreshAndClear() {
        refreshAndClear(0, true);
    }

    /** Drops the rows and loads page {@code page + 1}, with the progress shown when asked. */
    public void refreshAndClear(int page, boolean showProgress) {
        if (adapter == null) return;
        if (showProgress) refreshLayout.setRefreshing(true);
        adapter.refreshAndClear(page);
    }

    @Override
    public void onPreLoad() {
        for (AutoLoadAdapter.PageLoadCallback callback : pageLoadCallbacks) callback.onPreLoad();
    }

    @Override
    public void onPageLoaded(GridPage page, List data) {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (receveDataListener != null) receveDataListener.onReceveDataListenner(page);
        for (AutoLoadAdapter.PageLoadCallback callback : pageLoadCallbacks) callback.onPageLoaded(page, data);
    }

    @Override
    public void onLoadFailed(Throwable e) {
        refreshLayout.setRefreshing(false);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
