/*
 * Shows one event in a pager with a details page and, unless the event is an upload, a timeline
 * page, and offers the actions on it: handling, commenting and opening a linked visit. onCreate
 * reads the launch extras, then either fetches the event from the server by id or takes a
 * serialized event from the intent. Both paths end in initData, which builds the fragments, the
 * adapter and the button visibility. Tab taps and page swipes both go through onPageChange, so the
 * underline, the text colour and the pager stay in step. The activity is registered on the default
 * EventBus from initView until onDestroy, and reacts to a "finish" string and to comment-change
 * events.
 */
package com.aldelin.cmm.app.newevent.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.http.api.NewEventApiHandle;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueCommentResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.IssueTagListBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.KeyValueResult;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewEventItemBean;
import com.aldelin.cmm.app.newevent.provider.pojo.item.VisitVO;
import com.aldelin.cmm.app.newevent.ui.dialog.CommentsDialog;
import com.aldelin.cmm.app.newevent.ui.dialog.HandleEventDialog;
import com.aldelin.cmm.app.newevent.ui.fragment.NewEventDealLineFragment;
import com.aldelin.cmm.app.newevent.ui.fragment.NewEventDetailFragment;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.ui.MobileFragment;
import com.aldelin.cmm.lib.framework.widget.GridPage;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewEventViewActivity extends MobileActivity implements View.OnClickListener {

  private TextView mTextViewEventViewInfo;
  private LinearLayout mLayoutEventViewInfo;
  private TextView mTextViewEventViewLog;
  private LinearLayout mLayoutEventViewLog;
  private LinearLayout mContentLayout;
  private CommentsDialog mCommentsDialog;
  private ViewPager mViewPageEvent;
  private TextView mTextViewAttendEvent;
  private TextView mTextViewCommentsEvent;
  private TextView mTextViewEventRelateTask;
  private View mLineEventViewInfo;
  private View mLineEventViewLog;

  private List<MobileFragment> mFragmentList = new ArrayList<>();
  private FragmentPagerAdapter mPagerAdapter;
  /**
   * Event on screen. It is set only by initData, so the click handlers and getCanHandleList check
   * it for null before use.
   */
  private NewEventItemBean mIssueBean;
  /**
   * Taken from the "eventType" extra. 0 makes the detail request send a step id and any other
   * value an issue id; 2 also hides the handle-button bar.
   */
  private int mEventType = 0;
  private NewEventApiHandle mNewEventApiHandle;
  private TabLayout mTabLayout;
  /**
   * Defaults to true, so without a "haveSubmit" extra the activity fetches the event by id instead
   * of reading it from the intent.
   */
  private boolean mEventHaveSubmit = true;
  /**
   * When true, only the details page is built, and the log tab, the handle bar and the spacer are
   * hidden.
   */
  private boolean mEventIsUpload;
  private String mIssueBeanId = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_event_view_activity_layout);
    setTitle("查看事件");
    // Both callbacks are empty, so the screen goes on loading whether or not the permissions are
    // granted.
    RequestPermissionsUtils.getInstance().request(this, new RequestPermissionsUtils.PermissionsResult() {
      @Override public void onSuccess() {

      }

      @Override public void onFail() {

      }
    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    // Must run before initData, which uses the views looked up here, and before the detail
    // request, whose callback calls initData.
    initView();
    mNewEventApiHandle = new NewEventApiHandle(this);

    if (getIntent().hasExtra("haveSubmit")) {
      mEventHaveSubmit = getIntent().getBooleanExtra("haveSubmit", false);
    }
    if (getIntent().hasExtra("eventType")) {
      mEventType = getIntent().getIntExtra("eventType", 0);
    }
    if (getIntent().hasExtra("isUpload")) {
      mEventIsUpload = getIntent().getBooleanExtra("isUpload", false);
    }
    if (mEventHaveSubmit) {
      if (getIntent().hasExtra("id")) {
        mIssueBeanId = getIntent().getStringExtra("id");
      }
      // With an empty id the tip is shown and the method returns, so no fragments or adapter are
      // set up and the pager stays empty.
      if (TextUtils.isEmpty(mIssueBeanId)) {
        Tip.show("获取详情出错");
        return;
      }
      onRequestDetailData(mIssueBeanId);
    } else {
      // initData reads the event's source kind directly, so this path relies on the caller
      // supplying a non-null "data" extra.
      if (getIntent().hasExtra("data")) {
        mIssueBean = (NewEventItemBean) getIntent().getSerializableExtra("data");
      }
      initData(mIssueBean);
    }
  }

  /**
   * Stores the event and gives both fragments one shared Bundle, so the details and timeline pages
   * see the same type, event and flags. Example: isUpload false with eventType 2 gives two pages
   * and a visible log tab but a hidden handle bar; isUpload true gives a single details page with
   * no log tab.
   */
  private void initData(NewEventItemBean data) {
    this.mIssueBean = data;
    NewEventDetailFragment newEventDetailFragment = new NewEventDetailFragment();
    NewEventDealLineFragment mNewEventDealLineFragment = new NewEventDealLineFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("eventType", mEventType);
    bundle.putSerializable("issue", mIssueBean);
    bundle.putBoolean("isUpload", mEventIsUpload);
    bundle.putBoolean("haveSubmit", mEventHaveSubmit);
    newEventDetailFragment.setArguments(bundle);
    mNewEventDealLineFragment.setArguments(bundle);
    // The related-task button appears only for source kind "3" with a business id. onClick checks
    // the kind again before it looks up a visit.
    if (mIssueBean.getSourceKind().equals("3") && mIssueBean.getSourceBizId() != null) {
      mTextViewEventRelateTask.setVisibility(View.VISIBLE);
    }
    mFragmentList.add(newEventDetailFragment);
    if (!mEventIsUpload) {
      mFragmentList.add(mNewEventDealLineFragment);
      if(mEventType==2){
        findViewById(R.id.handle_bt_layout).setVisibility(View.GONE);
      }else{
        findViewById(R.id.handle_bt_layout).setVisibility(View.VISIBLE);
      }

      mLayoutEventViewLog.setVisibility(View.VISIBLE);
      findViewById(R.id.space_view).setVisibility(View.VISIBLE);
    } else {
      mLayoutEventViewLog.setVisibility(View.GONE);
      findViewById(R.id.handle_bt_layout).setVisibility(View.GONE);
      findViewById(R.id.space_view).setVisibility(View.GONE);
    }
    // The adapter reads mFragmentList on each call, so its count is one or two depending on
    // mEventIsUpload.
    mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        return mFragmentList.get(position);
      }

      @Override public int getCount() {
        return mFragmentList.size();
      }
    };
    mViewPageEvent.setAdapter(mPagerAdapter);
    mViewPageEvent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // There are at most two pages, so this only maps positions above 1 to the first tab.
        if (position > 1) position = 0;
        onPageChange(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // Collect-deal status 2 hides the handle button and any other status shows it. With no current
    // step, the button keeps its layout visibility.
    if (mIssueBean != null && mIssueBean.getCurrentStep() != null) {
      if (mIssueBean.getCurrentStep().getCollectDealStatus() == 2) {
        mTextViewAttendEvent.setVisibility(View.GONE);
      } else {
        mTextViewAttendEvent.setVisibility(View.VISIBLE);
      }
    }
  }

  private void initView() {
    mTextViewEventViewInfo = findViewById(R.id.text_view_event_view_info);
    mTextViewEventViewInfo.setOnClickListener(this);
    mLayoutEventViewInfo = findViewById(R.id.layout_event_view_info);
    mLayoutEventViewInfo.setOnClickListener(this);
    mTextViewEventViewLog = findViewById(R.id.text_view_event_view_log);
    mTextViewEventViewLog.setOnClickListener(this);
    mLayoutEventViewLog = findViewById(R.id.layout_event_view_log);
    mLayoutEventViewLog.setOnClickListener(this);
    mViewPageEvent = findViewById(R.id.view_page_event);
    mViewPageEvent.setOnClickListener(this);
    mTextViewAttendEvent = findViewById(R.id.text_view_attend_event);
    mTextViewAttendEvent.setOnClickListener(this);
    mTextViewCommentsEvent = findViewById(R.id.text_view_comments_event);
    mTextViewCommentsEvent.setOnClickListener(this);
    mTextViewEventRelateTask = findViewById(R.id.text_view_event_relate_task);
    mTextViewEventRelateTask.setOnClickListener(this);
    mLineEventViewInfo = findViewById(R.id.line_event_view_info);
    mLineEventViewLog = findViewById(R.id.line_event_view_log);
    mContentLayout = findViewById(R.id.content_layout);
    EventBus.getDefault().register(this);
  }

  /**
   * Routes each tappable view. The tab labels and their layouts switch pages, the handle button
   * asks the server what can be done, the comment button opens the dialog and the related-task
   * button looks up a visit.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.text_view_event_view_info || id == R.id.layout_event_view_info) {
      onPageChange(0);
    } else if (id == R.id.text_view_event_view_log || id == R.id.layout_event_view_log) {
      onPageChange(1);
    } else if (id == R.id.text_view_attend_event) { //处理事件
      getCanHandleList();
    } else if (id == R.id.text_view_comments_event) { //评论
      showCommentsDialog();
    } else if (id == R.id.text_view_event_relate_task) { //查看关联的走访
      // Only the first tag is checked. The "出租房异常" tag asks getVisitInfo for kind 0 and opens the
      // house-visit page. The five people-report tags ask for kind 1 and open the people-visit
      // page. Any other tag name does nothing.
      if (mIssueBean != null && mIssueBean.getIssueTags() != null && mIssueBean.getSourceKind()
          .equals("3") && mIssueBean.getIssueTags().size() > 0) {
        IssueTagListBean issueTagListBean = mIssueBean.getIssueTags().get(0);
        if ("出租房异常".equals(issueTagListBean.getSysTagName())) {
          mNewEventApiHandle.getVisitInfo(mIssueBean.getId(), 0, new Observer<VisitVO>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(VisitVO visitVO) {
              // A missing visit and a request error both show the same not-found tip.
              if (visitVO == null || TextUtils.isEmpty(visitVO.getId())) {
                Tip.show("走访对象不存在");
                return;
              }

              // The router builds an intent for the H5 page, and the visit id with action "view"
              // opens that visit read-only.
              Intent intent = TQRouter.getIntentOfUri(
                  "h5/actualPop?from=pages/visit/houseVisit?", NewEventViewActivity.this);
              intent.putExtra("visitId", visitVO.getId());
              intent.putExtra("action", "view");
              startActivity(intent);
            }

            @Override public void onError(Throwable e) {
              Tip.show("走访对象不存在");
            }

            @Override public void onComplete() {

            }
          });
        } else if ("特殊人群信息上报".equals(issueTagListBean.getSysTagName())
            || "吸毒人员信息上报".equals(issueTagListBean.getSysTagName())
            || "社区服刑人员信息上报".equals(issueTagListBean.getSysTagName())
            || "严重精神障碍患者信息上报".equals(issueTagListBean.getSysTagName())
            || "刑释人员信息上报".equals(issueTagListBean.getSysTagName())) {
          mNewEventApiHandle.getVisitInfo(mIssueBean.getId(), 1, new Observer<VisitVO>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(VisitVO visitVO) {
              if (visitVO == null || TextUtils.isEmpty(visitVO.getId())) {
                Tip.show("走访对象不存在");
                return;
              }
              Intent intent = TQRouter.getIntentOfUri(
                  "h5/actualPop?from=pages/visit/peopleVisit?", NewEventViewActivity.this);
              intent.putExtra("visitId", visitVO.getId());
              intent.putExtra("action", "view");
              startActivity(intent);
            }

            @Override public void onError(Throwable e) {
              Tip.show("走访对象不存在");
            }

            @Override public void onComplete() {

            }
          });
        }
      }
    }
  }

  /**
   * Asks the server which actions the current step allows. The dialog opens only if at least one
   * action is named "结案", "退回" or "验证". The filtered list decides only whether the dialog opens;
   * the dialog itself gets the full server list. Example: a reply with "结案" and one other entry
   * opens the dialog with both entries, while a reply with neither name shows the "没有可办理项" tip.
   * Errors are ignored, so a failed request shows nothing.
   */
  private void getCanHandleList() {
    if (mIssueBean == null || mIssueBean.getCurrentStep() == null) return;
    HashMap<String, String> params = new HashMap<>();
    params.put("stepId", mIssueBean.getCurrentStep().getId());
    mNewEventApiHandle.getCanDoList(params, new Observer<List<KeyValueResult<Integer, String>>>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(List<KeyValueResult<Integer, String>> keyValueResults) {
        List<KeyValueResult<Integer, String>> dealList = new ArrayList<>();
        for (int i = 0; i < keyValueResults.size(); i++) {
          KeyValueResult<Integer, String> val = keyValueResults.get(i);
          String valName = val.getValue();
          if (!TextUtils.isEmpty(valName) && (valName.equals("结案") || valName.equals("退回")
              || valName.equals("验证"))) {
            dealList.add(val);
          }
        }
        if (dealList.size() <= 0)
          Tip.show("没有可办理项");
        else
          showHandleDialog(keyValueResults);
      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }
    });
  }

  /**
   * The dialog is attached to mContentLayout and receives the current event along with the action
   * list.
   */
  private void showHandleDialog(List<KeyValueResult<Integer, String>> canHandleList) {
    HandleEventDialog dialog =
        new HandleEventDialog(this, mContentLayout, canHandleList, mIssueBean);
    dialog.build();
    dialog.show();
  }

  /**
   * Requests the event's comments sorted by id, newest first. When the total is above zero, it
   * writes the record count into the comment button's label; with no comments the label keeps its
   * previous text. It needs mIssueBean to be set, and runs after the detail loads and on each
   * CommonEvent of type 1.
   */
  private void OnRequestComments() {
    HashMap<String, String> params = new HashMap<>();
    params.put("issueId", mIssueBean.getId());
    params.put("sidx", "id");
    params.put("sord", "desc");
    mNewEventApiHandle.pageIssueComment(params, new Observer<GridPage<IssueCommentResult>>() {
      @Override public void onSubscribe(Disposable d) {

      }

      @Override public void onNext(GridPage<IssueCommentResult> issueCommentResultGridPage) {
        if (issueCommentResultGridPage.getTotal() > 0)
          mTextViewCommentsEvent.setText("评论（" + issueCommentResultGridPage.getRecords() + ")");

      }

      @Override public void onError(Throwable e) {

      }

      @Override public void onComplete() {

      }
    });
  }

  /**
   * Each tap makes a new dialog that starts with an empty comment list. The dialog is kept in
   * mCommentsDialog so onActivityResult forwards results to the latest one.
   */
  private void showCommentsDialog() {
    CommentsDialog dialog =
        new CommentsDialog(this, mContentLayout, mIssueBean, new ArrayList<>());
    mCommentsDialog = dialog;
    dialog.build();
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The comment dialog's camera photo comes back here.
    if (mCommentsDialog != null) {
      mCommentsDialog.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * id is the step id when mEventType is 0 and the issue id otherwise.
   * mEventType is also passed on to the API call.
   */
  private void onRequestDetailData(String id) {
    HashMap<String, String> params = new HashMap<>();
    if (mEventType == 0)
      params.put("stepId", id);
    else
      params.put("issueId", id);
    mNewEventApiHandle.getIssueByIssueId(params, mEventType,
        new Observer<NewEventItemBean>() {
          @Override public void onSubscribe(Disposable d) {

          }

          // The pages are built first, and only then is the comment count fetched, because
          // OnRequestComments reads the event that initData stores. Errors are ignored, so a
          // failed request leaves the screen without pages.
          @Override public void onNext(NewEventItemBean newEventItemBean) {
            initData(newEventItemBean);
            OnRequestComments();
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * The selected tab gets its underline and the standard tab colour, and the other tab turns grey.
   * Its underline becomes INVISIBLE, so the row keeps its width. Positions other than 0 and 1
   * change no styling but are still passed to the pager.
   */
  private void onPageChange(int position) {
    switch (position) {
      case 0:
        mLineEventViewInfo.setVisibility(View.VISIBLE);
        mLineEventViewLog.setVisibility(View.INVISIBLE);
        mTextViewEventViewLog.setTextColor(Color.parseColor("#666666"));
        mTextViewEventViewInfo.setTextColor(getResources().getColor(R.color.stand_tab_text_color));
        break;
      case 1:
        mLineEventViewInfo.setVisibility(View.INVISIBLE);
        mLineEventViewLog.setVisibility(View.VISIBLE);
        mTextViewEventViewInfo.setTextColor(Color.parseColor("#666666"));
        mTextViewEventViewLog.setTextColor(getResources().getColor(R.color.stand_tab_text_color));
        break;
    }
    mViewPageEvent.setCurrentItem(position);
  }

  //收到"finish"时关闭页面并通知刷新
  @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshCommon(String msg) {
    if (!TextUtils.isEmpty(msg))
      if ("finish".equals(msg)) {
        // finish only schedules the close, so the activity is still registered when the event is
        // posted.
        finish();
        EventBus.getDefault().post(new CommonEvent());
      }
  }

  //评论变化后刷新评论数
  @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshCommon(CommonEvent msg) {
    if (msg.type == 1) {
      OnRequestComments();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initView, so events stop reaching this screen once it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Sets RESULT_OK before closing, so the caller learns that the user left by going back.
   */
  @Override public void onBackPressed() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes the back key here with the same RESULT_OK result, so this path also gives the
    // caller RESULT_OK.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(Activity.RESULT_OK);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
