package com.aldelin.cmm.app.court.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.court.ui.activity.CourtAssociationDetailActivity;
import com.aldelin.cmm.app.court.ui.adapter.CourtAdapter;
import com.aldelin.cmm.app.court.ui.contract.CourtListContract;
import com.aldelin.cmm.app.court.ui.presenter.CourtListPresenter;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtItemBean;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListFragment;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.listener.OnItemClickListener;

/**
 * One tab of the court coordination screen: the requests at one step (0 pending, 1 in progress,
 * 2 done); a request opens its detail, and coming back with a change reloads the tab.
 */
public class CourtFragment extends BaseListFragment<CourtListPresenter, CourtItemBean>
        implements CourtListContract.ICourtListViewer, OnItemClickListener {

    private int step;

    public static CourtFragment newInstance(int step) {
        CourtFragment fragment = new CourtFragment();
        Bundle args = new Bundle();
        args.putInt("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        step = getArguments() == null ? 0 : getArguments().getInt("step");
        return new CourtAdapter(getContext(), datas, step, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        getPresenter().requestData(page, step);
    }

    @Override
    protected void lazyData() {
        autoRefresh();
    }

    @Override
    public void onItemListener(int position, View itemView) {
        Intent intent = new Intent(getContext(), CourtAssociationDetailActivity.class);
        intent.putExtra("id", datas.get(position).getId());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) autoRefresh();
    }
}
