/*
 * Drives a workbench screen: it binds views, hides cards the user lacks permission for, fills four
 * grids from presenter callbacks, shows pending counts and sign-in status, and turns taps into
 * router page launches. The four lists handed to the adapters are owned here; each show* callback
 * clears and refills its list in place and then notifies the adapter. Count updates depend on
 * order: showCommonFunctions asks for counts, and showWorkbenchNum writes them into matching items
 * of the already loaded common-function list. EventBus is registered while views are bound and
 * unregistered in onDestroy, and a "more" hint with a bouncing arrow is toggled by scroll position
 * and layout size.
 */
package com.aldelin.cmm.main.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.aldelin.cmm.app.mvp.common.base.base.BaseFragment;
import com.aldelin.cmm.lib.framework.event.CommonEvent;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.http.newsystem.newapi.BaseObj;
import com.aldelin.cmm.lib.framework.member.NewSystemPermissionManager;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.ui.NoScrollRecyclerView;
import com.aldelin.cmm.main.R;
import com.aldelin.cmm.main.provider.pojo.item.WorkItemBean;
import com.aldelin.cmm.main.provider.pojo.result.WorkbenchNumResult;
import com.aldelin.cmm.main.ui.adapter.CardAdapter;
import com.aldelin.cmm.main.ui.adapter.WorkbenchAdapter;
import com.aldelin.cmm.main.ui.contract.WorkbenchContract;
import com.aldelin.cmm.main.ui.presenter.WorkbenchPresenter;
import com.aldelin.cmm.main.ui.widgets.CustomObservableScrollView;
import com.aldelin.cmm.main.ui.widgets.ScrollViewListener;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchFragment extends BaseFragment<WorkbenchPresenter>
    implements WorkbenchContract.IWorkbenchViewer, View.OnClickListener {

  private LinearLayout noticeContainer;
  private TextView noticeMsg;
  private ImageView closeNotice;
  private LinearLayout basicIntelligenceCluesr;
  private ConstraintLayout basicPreventFraud;
  private NoScrollRecyclerView recyclerCommonFunction;
  private NoScrollRecyclerView recyclerEventReport, recyclerSpecial, recyclerBasicDataCollection;
  private WorkbenchAdapter commonFunctionAdapter;
  /**
   * The adapter is given this same list instance, so it must be mutated in place (clear/addAll)
   * rather than reassigned, or the adapter would keep showing the old data.
   */
  private List<WorkItemBean> commonFunctions = new ArrayList<>();
  private CardAdapter eventReportAdapter,
      basicDataCollectionAdapter,
      specialAdapter;
  private List<WorkItemBean> eventReports = new ArrayList<>();
  private List<WorkItemBean> basicDataCollections = new ArrayList<>();
  private List<WorkItemBean> specialDatas = new ArrayList<>();
  private TextView mTextViewCurrentDate;
  private TextView mTextViewCurrentTime;
  private TextView eventWaitDoValue, eventWaitReplayValue;
  private TextView taskWaitDoValue;
  private TextView mTextViewBasicInfo;
  private TextView mTextViewSignStatus;
  private RelativeLayout mRelativeLayoutToSign;
  private ImageView mImageViewArrowBottom;
  private CustomObservableScrollView mCustomScrollViewAll;
  private RelativeLayout mRelativeLayoutMore;
  /**
   * Built in setArrowBottomAnimation; the scroll listener dereferences it, so it must exist before
   * any scroll callback fires.
   */
  private TranslateAnimation mTranslateAnim;
  private LinearLayout eventReportContainer, basicDataCollectionContainer;
  private ConstraintLayout clEventCard, clTaskCard;
  private TextView tvReport;

  private RelativeLayout rlScrollContent;

  @Override
  protected int layoutResId() {
    return R.layout.main_fragment_workbench;
  }

  @Override
  protected void initView(View view) {
    noticeContainer = view.findViewById(R.id.ll_notice);
    noticeMsg = view.findViewById(R.id.tv_notice);
    closeNotice = view.findViewById(R.id.iv_close_notice);
    recyclerCommonFunction = view.findViewById(R.id.recycler_common_function);
    recyclerEventReport = view.findViewById(R.id.recycler_event);
    recyclerBasicDataCollection = view.findViewById(R.id.recycler_basic_data_collection);
    recyclerSpecial = view.findViewById(R.id.recycler_special);
    mTextViewCurrentDate = (TextView) view.findViewById(R.id.tv_date);
    mTextViewSignStatus = (TextView) view.findViewById(R.id.tv_sign_status);
    mTextViewCurrentTime = (TextView) view.findViewById(R.id.text_view_current_time);
    mTextViewBasicInfo = (TextView) view.findViewById(R.id.text_view_basic_info);

    eventReportContainer = view.findViewById(R.id.event_report_container);
    basicDataCollectionContainer = view.findViewById(R.id.basic_data_collection_container);

    //重点人管理
    basicIntelligenceCluesr =
        view.findViewById(R.id.basic_intelligence_cluesr); // 基层智清
    basicPreventFraud = view.findViewById(R.id.basic_prevent_fraud); // 基层防诈
    mRelativeLayoutToSign = view.findViewById(R.id.relative_layout_to_sign);
    mImageViewArrowBottom = view.findViewById(R.id.image_view_arrow_bottom);
    mCustomScrollViewAll = view.findViewById(R.id.custom_scroll_view_all);
    rlScrollContent = view.findViewById(R.id.rl_scroll_content);
    mRelativeLayoutMore = view.findViewById(R.id.relative_layout_more);

    view.findViewById(R.id.rl_intelligence_clues).setOnClickListener(this);
    view.findViewById(R.id.rl_prevent_fraud).setOnClickListener(this);
    view.findViewById(R.id.rl_prevent_sh).setOnClickListener(this);
    view.findViewById(R.id.rl_medicare_fraud).setOnClickListener(this);
    view.findViewById(R.id.rl_women_fraud).setOnClickListener(this);

    // Pairs with the unregister in onDestroy; onRefreshCommon receives CommonEvent only while
    // registered.
    EventBus.getDefault().register(this);

    tvReport = view.findViewById(R.id.tv_report);
    tvReport.setOnClickListener(this);
    clEventCard = view.findViewById(R.id.cl_event_card);
    clTaskCard = view.findViewById(R.id.cl_task_card);
    eventWaitDoValue = view.findViewById(R.id.tv_event_wait_do_value);
    eventWaitReplayValue = view.findViewById(R.id.tv_event_wait_replay_value);
    taskWaitDoValue = view.findViewById(R.id.tv_task_wait_do_value);
    clEventCard.setOnClickListener(this);
    clTaskCard.setOnClickListener(this);
    closeNotice.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            closeNoticeMsg();
          }
        });
    // Date and time are written once here; nothing in this class updates them afterwards, so they
    // show the moment the view was built.
    mTextViewCurrentDate.setText(getCurrentDateStr());

    mTextViewCurrentTime.setText(TimeUtils.getSimpleDate("HH:mm:ss"));

    mRelativeLayoutToSign.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        TQRouter.openUri("main/loginsign", WorkbenchFragment.this.getContext());
      }
    });
    // Must run before the scroll listener is attached below, because that listener starts and
    // cancels mTranslateAnim and would throw on a null field.
    setArrowBottomAnimation();

    mCustomScrollViewAll.setOnScrollViewListener(
        new ScrollViewListener() {
          @Override
          public void onScrollChanged(
              CustomObservableScrollView scrollView,
              int x,
              int y,
              int oldx,
              int oldy) {
            // A vertical offset of exactly 0 means the view is at the top, so the hint is shown
            // and the bounce restarted; any other offset hides the hint and stops the animation.
            if (y == 0) {
              mRelativeLayoutMore.setVisibility(View.VISIBLE);
              mTranslateAnim.start();
            } else {
              mRelativeLayoutMore.setVisibility(View.GONE);
              mTranslateAnim.cancel();
            }
          }
        });

    //   先用post方法获取view大小
    rlScrollContent.post(
        new Runnable() {
          @Override
          public void run() {
            // If the content is no taller than the scroll view there is nothing below to reveal,
            // so the hint is hidden; for example content 1200 px inside a 1500 px viewport gives
            // GONE, while 2000 px gives VISIBLE.
            if (rlScrollContent.getHeight()
                <= mCustomScrollViewAll.getHeight()) {
              mRelativeLayoutMore.setVisibility(View.GONE);
            } else {
              mRelativeLayoutMore.setVisibility(View.VISIBLE);
            }
            // Logs both heights to help check the comparison above.
            LogUtil.getInstance()
                .e("工作台控件"
                    + rlScrollContent.getHeight()
                    + "   "
                    + mCustomScrollViewAll.getHeight());
          }
        });

    settingPermission();
  }

  @Override
  public void onViewCreated(View view, Bundle savedbundle) {
    super.onViewCreated(view, savedbundle);
    // Both this listener and the posted runnable in initView write the hint's visibility, so
    // whichever runs later decides the final state.
    mTextViewBasicInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {

        Rect r = new Rect();
        // getGlobalVisibleRect returns true when any part of the basic-data grid is on screen;
        // since that grid is near the bottom, its visibility means the hint is unnecessary.
        boolean bo = recyclerBasicDataCollection.getGlobalVisibleRect(r);
        if (bo) {
          mRelativeLayoutMore.setVisibility(View.GONE);
        } else {
          mRelativeLayoutMore.setVisibility(View.VISIBLE);
        }
        Log.d("locationrr", ",,,"+bo);
        // Removing the listener makes this a one-shot check; left registered it would rerun on
        // every layout pass and override the visibility chosen by scrolling.
        mTextViewBasicInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  private void settingPermission() {
    String perStr = "";
    NewSystemPermissionManager.getInstance().accessPermission(perStr);
    // 重点人管理
    perStr = "safety:peopleSDefenseLine";
    if (!NewSystemPermissionManager.getInstance().accessPermission(perStr)) {
      basicIntelligenceCluesr.setVisibility(View.GONE);
    }

    perStr = "issue:myIssue";
    if (!NewSystemPermissionManager.getInstance().accessPermission(perStr)) {
      clEventCard.setVisibility(View.GONE);
    }
    // The whole pipe-joined string is passed as one argument to accessPermission.
    perStr = "safety:specialCrowd:specialCrowdVisit|safety:rentalManage:rentalVisit";
    if (!NewSystemPermissionManager.getInstance().accessPermission(perStr)) {
      clTaskCard.setVisibility(View.GONE);
    }
  }

  private void setArrowBottomAnimation() {
    // 计算三角箭头的坐标
    int[] location = new int[2];
    // The on-screen coordinates are read here and used directly as the animation's start and end
    // offsets.
    mImageViewArrowBottom.getLocationOnScreen(location);
    // 向下偏移一些像素
    int finalX = location[0];
    int finalY = location[1];

    // 向下滑动的动画
    mTranslateAnim =
        new TranslateAnimation(finalX, finalX, finalY, finalY + 25);
    mTranslateAnim.setDuration(700);
    mTranslateAnim.setRepeatCount(Animation.INFINITE);
    mTranslateAnim.setRepeatMode(Animation.REVERSE);
    mImageViewArrowBottom.setAnimation(mTranslateAnim);
    mTranslateAnim.start();
  }

  private void showNoticeMsg(String msg) {
    noticeContainer.setVisibility(View.VISIBLE);
    noticeMsg.setText(msg);
    // Selecting the TextView lets a marquee-ellipsized label scroll its text.
    noticeMsg.setSelected(true);
  }

  private void closeNoticeMsg() {
    noticeContainer.setVisibility(View.GONE);
  }

  @Override
  protected void initData() {
    LogUtil.getInstance().e("workbench ----- initData");
    // Common functions use a 5-column grid; the three card sections below use 2 columns.
    recyclerCommonFunction.setLayoutManager(new GridLayoutManager(getContext(), 5));
    commonFunctionAdapter = new WorkbenchAdapter(getContext(), commonFunctions);
    recyclerCommonFunction.setAdapter(commonFunctionAdapter);

    recyclerEventReport.setLayoutManager(new GridLayoutManager(getContext(), 2));
    eventReportAdapter = new CardAdapter(getContext(), eventReports);
    recyclerEventReport.setAdapter(eventReportAdapter);

    recyclerBasicDataCollection.setLayoutManager(new GridLayoutManager(getContext(), 2));
    basicDataCollectionAdapter = new CardAdapter(getContext(), basicDataCollections);
    recyclerBasicDataCollection.setAdapter(basicDataCollectionAdapter);

    recyclerSpecial.setLayoutManager(new GridLayoutManager(getContext(), 2));
    specialAdapter = new CardAdapter(getContext(), specialDatas);
    recyclerSpecial.setAdapter(specialAdapter);

    // The report switch is queried only when the user has this permission string; otherwise
    // tvReport keeps its layout visibility.
    if (NewSystemPermissionManager.getInstance().accessPermission(
        "issue:myIssue:needDoIssue|issue:allevent:readissue")) {
      // The cast requires the host activity to be an AppCompatActivity, or it throws
      // ClassCastException.
      new NewLoginApiHandle().switchEmm((AppCompatActivity) getActivity(), "appWorkPlatReportIsuueSwitch", new Observer<BaseObj>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseObj reportSwitchObj) {
          // Only a non-null response whose property value is exactly "true" reveals the report
          // button; any other value, an empty response or an error leaves it unchanged.
          if (reportSwitchObj != null
              && reportSwitchObj.getData() != null) {
            String bol = reportSwitchObj.getData().getPropertyValue();
            if ("true".equals(bol)) {
              tvReport.setVisibility(View.VISIBLE);
            }
          }

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
      });
    }

  }

  @Override
  public void initBefor(View view) {
    super.initBefor(view);
  }

  @Override
  public void onClick(View v) {
    // Dispatches by view id to a router URI; ids not listed here do nothing.
    if (v.getId() == R.id.rl_intelligence_clues) {
      enterPage("intelligence/intelligence_clues");
    } else if (v.getId() == R.id.rl_prevent_fraud) {
      enterPage("h5/actualPop?from=pages/hooks/special/menu?sourceName=FRAUD");
    } else if (v.getId() == R.id.rl_prevent_sh) {
      enterPage("h5/actualPop?from=pages/hooks/special/menu?sourceName=SH");
    } else if (v.getId() == R.id.rl_medicare_fraud) {
      enterPage("h5/actualPop?from=pages/hooks/special/menu?sourceName=MEDICARE");
    } else if (v.getId() == R.id.rl_women_fraud) {
      enterPage("h5/actualPop?from=pages/hooks/special/menu?sourceName=WOMEN");
    } else if (v.getId() == R.id.cl_event_card) {
      enterPage("h5/actualPop?from=pages/hooks/event/list");
    } else if (v.getId() == R.id.cl_task_card) {
      enterPage("h5/actualPop?from=pages/visit/visitList");
    } else if (v.getId() == R.id.tv_report) {
      enterPage("h5/actualPop?from=pages/hooks/event/tags");
    }
  }

  private void enterPage(String uri) {
    Intent intentOfUri = TQRouter.getIntentOfUri(uri, getContext());
    // The extra carries the colour resource id, an int reference, not a resolved colour value.
    intentOfUri.putExtra("statusBarColor", R.color.blue_5c);
    startActivity(intentOfUri);
  }

  private void enterPage(String uri, int eventType) {
    Intent intentOfUri = TQRouter.getIntentOfUri(uri, getContext());
    intentOfUri.putExtra("statusBarColor", R.color.blue_5c);
    intentOfUri.putExtra("eventType", eventType);
    startActivity(intentOfUri);
  }

  @Override
  protected void lazyData() {
    LogUtil.getInstance().e("workbench ----- lazyData");
    // Five independent requests; each result comes back through the matching show* callback below,
    // and the token is sent with a "bearer " prefix.
    getPresenter().getCommonFunctions();
    getPresenter().getEventReports();
    getPresenter().getBasicDataCollections();
    getPresenter().getSpecialDatas();
    getPresenter().getSignStatus("bearer " + XCache.getIt().getUser().getAccess_token());
  }

  @Override
  public void showCommonFunctions(List<WorkItemBean> list) {
    // clear plus addAll keeps the list instance shared with the adapter.
    commonFunctions.clear();
    commonFunctions.addAll(list);
    commonFunctionAdapter.notifyDataSetChanged();
    // Counts are fetched only after the common functions have arrived, because showWorkbenchNum
    // writes the counts into those items; a non-empty cache is also required to read the token.
    if (XCache.getIt().isNotEmpty()) {
      getPresenter().getWorkbenchNum("bearer " + XCache.getIt().getUser().getAccess_token());
    }
  }

  @Override
  public void showEventReports(List<WorkItemBean> list) {
    eventReports.clear();
    eventReports.addAll(list);
    eventReportAdapter.notifyDataSetChanged();
    // Once hidden, the container is never shown again by this class, even if a later call brings a
    // non-empty list.
    if (eventReports.size() == 0) {
      eventReportContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showBasicDataCollection(List<WorkItemBean> list) {
    basicDataCollections.clear();
    basicDataCollections.addAll(list);
    basicDataCollectionAdapter.notifyDataSetChanged();
    if (basicDataCollections.size() == 0) {
      basicDataCollectionContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void showSpecial(List<WorkItemBean> list) {
    specialDatas.clear();
    specialDatas.addAll(list);
    // Unlike the other sections, the special grid is not hidden when its list is empty.
    specialAdapter.notifyDataSetChanged();
  }

  @Override
  public void showWorkbenchNum(WorkbenchNumResult result) {
    // The three card labels show the raw counts from the result.
    eventWaitDoValue.setText(String.valueOf(result.getIssue()));
    eventWaitReplayValue.setText(String.valueOf(result.getTrack()));
    taskWaitDoValue.setText(String.valueOf(result.getTask()));
    // Items are matched by exact display text; for example an item labelled "待办事件" with issue = 3
    // gets num 3, while items with other labels keep their current num.
    for (int i = 0; i < commonFunctions.size(); i++) {
      if ("待办事件".equals(commonFunctions.get(i).getText())) {
        commonFunctions.get(i).setNum(result.getIssue());
      } else if ("走访任务".equals(commonFunctions.get(i).getText())) {
        commonFunctions.get(i).setNum(result.getTask());
      }
    }
    commonFunctionAdapter.notifyDataSetChanged();
  }

  @Override
  public void showSignStatus(String result) {
    try {
      // The response must be a JSON object holding "code" and "name"; a missing key or unparsable
      // text throws JSONException, which is caught here, leaving the sign views unchanged.
      JSONObject jsonObject = new JSONObject(result);
      // The value is discarded; this call only makes a response without "code" fail.
      jsonObject.getString("code");
      String name = jsonObject.getString("name");
      // An empty name leaves both the status text and the sign entry as they were.
      if (!TextUtils.isEmpty(name)) {
        mTextViewSignStatus.setText(name);
        // Only the exact "未签到" status shows the sign entry; any other non-empty status hides it.
        if ("未签到".equals(name)) {
          mRelativeLayoutToSign.setVisibility(View.VISIBLE);
        } else {
          mRelativeLayoutToSign.setVisibility(View.GONE);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Delivered on the main thread because it ends up updating views; if the common-function list is
   * still empty, only the three card counts change.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshCommon(CommonEvent event) {
    LogUtil.getInstance().e("homeRestart goto");
    getPresenter().getWorkbenchNum("bearer " + XCache.getIt().getUser().getAccess_token());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering here stops further CommonEvent deliveries to this fragment after it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  private String getCurrentDateStr() {
    Calendar c = Calendar.getInstance();
    // The time zone is fixed at GMT+8 whatever the device setting, so the date shown follows that
    // zone.
    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    String year = String.valueOf(c.get(Calendar.YEAR));
    // Calendar months are zero-based, so MONTH 2 becomes "3"; day and month are not zero-padded,
    // giving text such as "3月5日".
    String month = String.valueOf(c.get(Calendar.MONTH) + 1);
    String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); 1 maps to "天", giving "星期天", and 2 to 7
    // map to "一" through "六".
    if ("1".equals(week)) {
      week = "天";
    } else if ("2".equals(week)) {
      week = "一";
    } else if ("3".equals(week)) {
      week = "二";
    } else if ("4".equals(week)) {
      week = "三";
    } else if ("5".equals(week)) {
      week = "四";
    } else if ("6".equals(week)) {
      week = "五";
    } else if ("7".equals(week)) {
      week = "六";
    }
    String currentDateStr = year + "年" + month + "月" + day + "日" + "   星期" + week;
    return currentDateStr;
  }
}
