/*
 * Shows saved drafts as a list and lets the user delete one. Loading goes through
 * DraftPresenter.requestDrafts, which reads the local cache and hands a page back to the base
 * list. The shared datas list backs DraftAdapter, whose delete taps come back here through
 * OnDeleteListener; the handler removes the cache entry and then refreshes.
 */
package com.aldelin.cmm.app.firecontrol.mvp.ui.activity;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.firecontrol.entity.CompanyPatrolRecordVo;
import com.aldelin.cmm.app.firecontrol.mvp.ui.adapter.DraftAdapter;
import com.aldelin.cmm.app.firecontrol.mvp.ui.contract.DraftContract;
import com.aldelin.cmm.app.firecontrol.mvp.ui.presenter.DraftPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.db.CommonCacheDaoImpl;
import com.aldelin.cmm.dialog.MaterialDialog;

public class DraftActivity extends BaseListActivity<DraftPresenter, CompanyPatrolRecordVo>
        implements DraftContract.IDraftViewer, DraftAdapter.OnDeleteListener {

    @Override
    protected void initView() {
        super.initView();
        setTitle("草稿");
    }

    @Override
    protected void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes again when returning to this screen, so drafts saved or changed elsewhere in
        // the meantime are listed.
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new DraftAdapter(this, datas, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestDrafts();
    }

    @Override
    public void onDeletListener(final int position) {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .setTitle("是否确认删除")
                .setPositiveButton(new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        // The pk was set from the cache row id in DraftPresenter, so it names the
                        // row to delete; the list is then reloaded rather than edited in place.
                        CommonCacheDaoImpl.getInstance().deleteCache(datas.get(position).getPk());
                        autoRefresh();
                        return false;
                    }
                })
                .create();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
