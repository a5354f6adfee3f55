/*
 * Lists the interview records for one person through the paged list base class. The id-card number
 * is read from the Intent in initView, and initData starts the first refresh. Each refresh or
 * load-more asks the presenter for the current page filtered by that number, and AdapterInterview
 * renders the shared datas list.
 */
package com.aldelin.cmm.app.bazhong.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.bazhong.R;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InterviewItem;
import com.aldelin.cmm.app.bazhong.ui.adapter.AdapterInterview;
import com.aldelin.cmm.app.bazhong.ui.contract.InterviewsContract;
import com.aldelin.cmm.app.bazhong.ui.presenter.InterviewsPresenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListActivity;

public class InterviewListActivity extends BaseListActivity<InterviewsPresenter, InterviewItem>
    implements InterviewsContract.IInterviewsViewer {

  private String idCardNo;

  @Override
  protected int layoutResId() {
    return R.layout.bazhong_activity_interview_list;
  }

  @Override
  protected void initView() {
    super.initView();
    setTitle("走访记录");
    idCardNo=getIntent().getStringExtra("idCardNo");
  }

  @Override
  protected void initData() {
    super.initData();
    autoRefresh();
  }

  @Override protected RecyclerView.Adapter createAdapter() {
    return new AdapterInterview(this, datas);
  }

  @Override
  protected void refreshOrLoadmoreData() {
    // When the extra is missing, idCardNo is null and is passed on as is.
    getPresenter().requestInterviews(page,idCardNo);
  }
}
