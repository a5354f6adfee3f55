/*
 * Drives a paged list screen in which a pull-to-refresh layout wraps a vertical RecyclerView whose
 * adapter a subclass supplies. Refresh and load-more gestures set page and call the subclass's
 * refreshOrLoadmoreData, whose results come back through onRequestListSuccess or
 * onRequestListFaile. Those callbacks stop the spinner, replace or extend datas, store total and
 * show the error panel when nothing is listed. Load-more advances page before the request, and the
 * callbacks roll it back when that page is empty or fails.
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
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T extends BasePresenter, D> extends BaseActivity<T> implements BaseListViewer<D>, OnRefreshLoadMoreListener {

    /**
     * Page currently requested, counted from 1; page 1 means the result replaces datas instead of
     * being appended.
     */
    public int page = 1;
    public SmartRefreshLayout refreshLayout;
    /**
     * Cleared and refilled in place and never reassigned, so an adapter built over this list keeps
     * seeing its current content.
     */
    public List<D> datas = new ArrayList<>();
    public RecyclerView recycler;
    private RecyclerView.Adapter adapter;
    private TextView tvError;
    private ImageView ivError;
    private LinearLayout llError;
    /**
     * Last GridPage.getTotal value, compared with page as a page count; it starts at 0, so a
     * load-more before any success stops at once.
     */
    private long total;

    @Override
    protected int layoutResId() {
        return R.layout.refresh_recycler_layout;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refresh);
        recycler = findViewById(R.id.recycler);
        llError = findViewById(R.id.ll_error);
        tvError = findViewById(R.id.tv_error);
        ivError = findViewById(R.id.iv_error);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping the error panel restarts from page 1; resetLogin may later replace this
        // listener.
        llError.setOnClickListener(v -> {
            if (quickClick()) return;
            page = 1;
            llError.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
            LogUtil.getInstance().e("<<<<<<<<<<<<<<<< REFRESH >>>>>>>>>>>>>>");

        });
    }

    @Override
    protected void initData() {
        // Relies on initView having bound refreshLayout and recycler; the adapter is attached
        // before recyclerSetting runs, so the hook sees a recycler that already has it.
        adapter = createAdapter();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recycler.setAdapter(adapter);
        recyclerSetting(recycler);
    }


    /**
     * The null check skips the call when initView has not run yet; the refresh it starts reaches
     * onRefresh through the listener set in initData.
     */
    public void autoRefresh() {
        if (refreshLayout != null) {
            llError.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        }
    }


    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Empty hook that subclasses may override to adjust the recycler, called last in initData.
     */
    public void recyclerSetting(RecyclerView recycler){

    }

    /**
     * Subclasses request the current page here and report the outcome through the BaseListViewer
     * callbacks.
     */
    protected abstract void refreshOrLoadmoreData();


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with total 3 at page 2, 3 > 3 is false, so page becomes 3 and a request goes
        // out; at page 3, 4 > 3 ends with the no-more-data footer.
        if (page + 1 > total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            page = page + 1;
            refreshOrLoadmoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state left by onLoadMore or an empty later page, so load-more
        // works again after a refresh.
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
        // A null result counts as empty: on page 1 the list is emptied and the prompt shown, and
        // on later pages only the spinner stops.
        if (gridPage == null) {
            if (page == 1) {
                datas.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                tvError.setText("暂无数据，点击刷新");
                llError.setVisibility(View.VISIBLE);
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
            if (datas.size() == 0) {
                tvError.setText("暂无数据，点击刷新");
            }
        } else {
            if (gridPage.getRows() == null || gridPage.getRows().size() == 0) {
                // Undoes the increment from onLoadMore so page matches the last page that actually
                // returned rows.
                page--;
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                datas.addAll(gridPage.getRows());
            }
        }
        adapter.notifyDataSetChanged();
        // Panel visibility follows the final list size, whether that size came from a refresh or a
        // load-more.
        llError.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestListFaile(String msg) {
        if (page == 1) {
            refreshLayout.finishRefresh(false);
            // An empty msg falls back to the default retry text; the login-expired message gets
            // its own text.
            String tvErrorText = TextUtils.isEmpty(msg) ? "刷新失败，点击重试" : msg;
            if (!TextUtils.isEmpty(msg) && msg.equals("帐号失效,请重新登录")) {
                tvErrorText = "帐号失效,请重新登录,点我重试";
            }
            tvError.setText(tvErrorText);
            resetLogin(msg);
        } else {
            // Rolls back the page advanced by onLoadMore, so the next load-more asks for the same
            // page again.
            page--;
            refreshLayout.finishLoadMore(false);
        }
        // After a failed load-more with rows still listed, the panel stays hidden.
        if (datas.size() == 0) {
            llError.setVisibility(View.VISIBLE);
        }
    }

    // When the login has expired, tapping the error view opens the home screen in a fresh task.
    private void resetLogin(String msg) {
        if (!TextUtils.isEmpty(msg) && -1 != msg.indexOf("帐号失效,请重新登录")) {
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = TQRouter.getIntentOfUri("home", BaseListActivity.this);
                    if (null != intent) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
