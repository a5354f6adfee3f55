/*
 * Paged list of review-staff records, with add and edit screens launched for result under request
 * code 291. The base list class drives loading: initData calls autoRefresh, and
 * refreshOrLoadmoreData asks the presenter for the current page. Adapter callbacks report a row
 * index into datas. Tapping a row, or getting an OK result back from the editor, sets result code
 * 291 on this screen and closes it.
 */
package com.aldelin.cmm.app.newpopulation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;
import com.aldelin.cmm.app.newpopulation.R;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.ReviewstaffItemBean;
import com.aldelin.cmm.app.newpopulation.ui.adapter.ReviewstaffAdapter;
import com.aldelin.cmm.app.newpopulation.ui.contract.ReviewStaffContract;
import com.aldelin.cmm.app.newpopulation.ui.presenter.ReviewStaffPresenter;
import com.aldelin.cmm.lib.framework.entity.Action;

public class ReviewstaffsActivity extends BaseListActivity<ReviewStaffPresenter, ReviewstaffItemBean>
        implements ReviewStaffContract.IReviewStaffViewer, ReviewstaffAdapter.OnReviewStaffListener {

    @Override
    protected void initView() {
        super.initView();
        setTitle("回访帮教巩固责任人");

        // The header's right icon becomes the add button.
        getTabIvRight().setImageResource(R.drawable.add);
        getTabIvRight().setVisibility(View.VISIBLE);
        getTabIvRight().setOnClickListener(view -> onIntentAdd());

    }

    @Override
    protected void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // This activity is passed twice: once as the context and once as the OnReviewStaffListener
        // that receives row callbacks.
        return new ReviewstaffAdapter(this, datas, this);
    }

    @Override
    protected void refreshOrLoadmoreData() {
        // page is the inherited paging counter kept by BaseListActivity.
        getPresenter().requestDatas(page);
    }

    @Override
    public void onReviewStaffDelete(int index) {
        showToast("删除");
    }

    @Override
    public void onReviewStaffUpdate(int index) {
        showToast("修改");
        Intent intent = new Intent(this, EditorReviewstaffActivity.class);
        // The whole bean travels as a serializable extra, and the editor reads it back under the
        // same "data" key.
        intent.putExtra("data", datas.get(index));
        intent.putExtra("action", Action.Edit);
        startActivityForResult(intent, 291);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an RESULT_OK return that carries an intent closes this list; a cancelled editor
        // leaves it open.
        if (requestCode == 291
                && resultCode == Activity.RESULT_OK && data != null) {
            // The result code passed up is 291 rather than RESULT_OK, and the intent carries no
            // data, so a caller has to test for 291.
            setResult(291, new Intent());
            finish();
        }
    }

    @Override
    public void onReviewStaffClick(int index) {
        // The row index is not used, so the result does not say which row was tapped.
        setResult(291, new Intent());
        finish();
    }

    @Override
    public void onIntentAdd() {
        Intent intent = new Intent(this, EditorReviewstaffActivity.class);
        intent.putExtra("action", Action.Add);
        startActivityForResult(intent, 291);
    }

}
