/*
 * Shows a vertical list of clues awaiting verification and opens a detail screen for a tapped
 * clue. The presenter fetches the list each time the screen resumes and reports back through the
 * viewer callbacks, which replace the adapter's data. Item clicks come back from the adapter as
 * positions into that same data.
 */
package com.aldelin.cmm.app.intelligenceclues.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.intelligenceclues.R;
import com.aldelin.cmm.app.intelligenceclues.provider.pojo.NslClueVerify;
import com.aldelin.cmm.app.intelligenceclues.ui.adapter.VerifyClueAdapter;
import com.aldelin.cmm.app.intelligenceclues.ui.contract.VerifyClueListContract;
import com.aldelin.cmm.app.intelligenceclues.ui.presenter.VerifyCluePresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseActivity;

import java.util.List;

/**
 * Serves as both the presenter's viewer and the adapter's click listener, which is why it is
 * passed twice to the adapter.
 */
public class VerifyClueActivity extends BaseActivity<VerifyCluePresenter> implements VerifyClueListContract.IVerifyClueViewer, VerifyClueAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private VerifyClueAdapter mVerifyClueAdapter;

    @Override
    protected int layoutResId() {
        return R.layout.activity_verify_clue;
    }

    @Override
    protected void initView() {
        setTitle("待核实线索");

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mVerifyClueAdapter = new VerifyClueAdapter(this, this);
        mRecyclerView.setAdapter(mVerifyClueAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the list whenever the screen returns to
        // the foreground, including after coming back from the detail screen.
        getPresenter().requestVerifyClueList();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestVerifyClueSuccess(List<NslClueVerify> verifies) {
        mVerifyClueAdapter.setDatas(verifies);
        // The whole list is replaced, so a full refresh is signalled instead of item-level
        // changes.
        mVerifyClueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestVerifyClueFailed(String msg) {

    }

    @Override
    public void onItemClick(int position) {
        if(mVerifyClueAdapter.getDatas() != null) {
            Intent intent = new Intent(VerifyClueActivity.this, VerifyClueDetailActivity.class);
            // The id is sent as a String extra, so the detail screen must read it as a string.
            intent.putExtra("id", mVerifyClueAdapter.getDatas().get(position).getId() + "");
            startActivity(intent);
        }
    }
}
