/*
 * Drives a paged list inside a fragment in which a pull-to-refresh layout wraps a vertical
 * RecyclerView, with views looked up in the fragment's inflated view. Refresh and load-more set
 * page and call the subclass's refreshOrLoadmoreData, whose results come back through
 * onRequestListSuccess, onRequestListFaile or loadDataFailed. Success replaces or extends datas
 * and stores total, and page is rolled back when a later page is empty or fails. An empty first
 * page shows the no-data panel through a delayed post, while a failure shows it at once.
 */
package com.aldelin.cmm.app.mvp.common.base.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T extends BasePresenter, D> extends BaseFragment<T> implements BaseListViewer<D>, OnRefreshLoadMoreListener {

    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    public List<D> datas = new ArrayList<>();
    public RecyclerView recycler;
    /**
     * Public here, so subclasses and other callers can reach the adapter directly.
     */
    public RecyclerView.Adapter adapter;
    private TextView tvError;
    private ImageView ivError;
    private LinearLayout llError;
    private long total;

    @Override
    protected int layoutResId() {
        return R.layout.refresh_recycler_layout;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh);
        recycler = view.findViewById(R.id.recycler);
        llError = view.findViewById(R.id.ll_error);
        tvError = view.findViewById(R.id.tv_error);
        ivError = view.findViewById(R.id.iv_error);
        // No explicit page reset is needed here, because the refresh started here reaches
        // onRefresh, which sets page to 1; resetLogin may replace this listener.
        llError.setOnClickListener(v -> {
            if (quickClick()) return;
            llError.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        });
    }

    @Override
    protected void initData() {
        // The layout manager is set here rather than in initView, using the fragment's context.
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = createAdapter();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recycler.setAdapter(adapter);
    }

    public void autoRefresh() {
        if (refreshLayout != null) {
            llError.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        }
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract void refreshOrLoadmoreData();

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with total 2 at page 1, 2 > 2 is false, so page becomes 2 and a request goes
        // out; at page 2, 3 > 2 shows the no-more-data footer.
        if (page + 1 > total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page = page + 1;
            refreshOrLoadmoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data footer state so load-more works again after a refresh.
        refreshLayout.setNoMoreData(false);
        page = 1;
        if (datas.size() > 0) {
            datas.clear();
            adapter.notifyDataSetChanged();
        }
        refreshOrLoadmoreData();
    }


    @Override
    public void onRequestListSuccess(GridPage gridPage) {
        // A null result counts as empty: page 1 clears the list and shows the prompt, and later
        // pages only stop the spinner.
        if (gridPage == null) {
            if (page == 1) {
                datas.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                showError();
            } else {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        total = gridPage.getTotal();
        if (page == 1) {
            refreshLayout.finishRefresh();
            datas.clear();
            datas.addAll(gridPage.getRows());
            // An empty first page shows the prompt through showError; otherwise any panel left
            // from an earlier attempt is hidden.
            if (datas.size() == 0) {
                showError();
            } else {
                llError.setVisibility(View.GONE);
            }
        } else {
            if (gridPage.getRows() == null || gridPage.getRows().size() == 0) {
                // Undoes the increment from onLoadMore so page matches the last page that returned
                // rows.
                page--;
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                datas.addAll(gridPage.getRows());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts to the panel so the no-data prompt appears 300 ms after the call instead of at once.
     */
    private void showError() {
        llError.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvError.setText("暂无数据，点击刷新");
                llError.setVisibility(View.VISIBLE);
            }
        }, 300);

    }

    @Override
    public void onRequestListFaile(String msg) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
            // Only an exact match on the login-expired message picks its own text; any other msg,
            // null or empty included, shows the generic retry text rather than msg.
            String tvErrorText = "帐号失效,请重新登录".equals(msg)? "账号失效,请重新登录,点我重试" : "刷新失败，点击重试";
            tvError.setText(tvErrorText);
            // Shown at once, without the delay showError uses.
            llError.setVisibility(View.VISIBLE);
            resetLogin(msg);
        } else {
            // Rolls back the page advanced by onLoadMore so a retried load-more asks for the same
            // page.
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Failure path with no message: it handles the spinner and page like onRequestListFaile but
     * never checks for an expired login.
     */
    public void loadDataFailed() {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
            tvError.setText("刷新失败，点击重试");
            llError.setVisibility(View.VISIBLE);
        } else {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    // When the login has expired, tapping the error view opens the home screen in a fresh task.
    private void resetLogin(String msg) {
        if (!TextUtils.isEmpty(msg) && -1 != msg.indexOf("帐号失效,请重新登录")) {
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = TQRouter.getIntentOfUri("home", getContext());
                    if (null != intent) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
