/*
 * Shows the current user's report history as a paged list and loads the first page as soon as the
 * screen's data is initialized. The inherited list machinery calls refreshOrLoadmoreData, which
 * only forwards the current page to the presenter, with no filter.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.ClueItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterReportHistory;
import com.aldelin.cmm.app.bazhong.ui.contract.ReportHistotyContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.ReportHistoryPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;

public class ReportHistoryActivity extends BaseListActivity<ReportHistoryPresenter, ClueItem> implements
        ReportHistotyContract.IReportHistotyViewer {

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史上报");
    }

    @Override
    protected void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new AdapterReportHistory(this, datas);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // Only the inherited page number is sent, so every refresh or further page shows the same
        // unfiltered history.
        getPresenter().requestHistoryList(page);
    }
    

}
