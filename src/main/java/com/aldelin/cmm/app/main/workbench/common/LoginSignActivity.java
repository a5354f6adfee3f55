/*
 * Shows a monthly check-in calendar with a check-in button and keeps both in step with the server
 * through NewLoginApiHandle. onCreate builds the handles, then initView sets up the widgets and
 * initData sends three requests: today's status, the current month's calendar entries and the
 * month's counts. Calendar entries are split by sign type into three date lists held in fields,
 * and changeCalender attaches decorators built from those lists. Paging to another month, by swipe
 * or by the arrow images, repeats the calendar and count requests for that month. A successful
 * sign call or a status of "已签到" turns the button off.
 */
package com.aldelin.cmm.app.main.workbench.common;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.workbench.api.LoginSignApiHandle;
import com.aldelin.cmm.app.main.workbench.calendarview.EventDecorator;
import com.aldelin.cmm.app.main.workbench.calendarview.NoSignDecorator;
import com.aldelin.cmm.app.main.workbench.calendarview.ReplenishSignDecorator;
import com.aldelin.cmm.app.main.workbench.calendarview.SameDayDecorator;
import com.aldelin.cmm.lib.framework.entity.CheckIssueParam;
import com.aldelin.cmm.lib.framework.entity.DaySignStatus;
import com.aldelin.cmm.lib.framework.entity.SignItem;
import com.aldelin.cmm.lib.framework.entity.SignParam;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;
import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarMode;
import com.aldelin.cmm.lib.framework.widget.calendarview.MaterialCalendarView;
import com.aldelin.cmm.lib.framework.widget.calendarview.OnMonthChangedListener;
import com.aldelin.cmm.lib.framework.widget.calendarview.format.TitleFormatter;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到日历页面
 */
public class LoginSignActivity extends MobileActivity implements View.OnClickListener {

    private MaterialCalendarView mCalendarView;
    private ImageView mTextViewLeftPage;
    private ImageView mTextViewRightPage;
    private TextView mTextViewHasSignDayNum;
    private TextView mTextViewShouldSignDayNum;
    private TextView mTextViewCurrentDay;
    private TextView mTextOneMonthNum;
    private TextView mText;
    private TextView mTextViewSignStr;
    private TextView mTextViewSignTimeStr;
    /**
     * Days the server reports with sign type 1, refilled by getSignStatus on each non-empty
     * response and passed to EventDecorator.
     */
    private List<Date> mHaveLoginSign = new ArrayList<>();
    /**
     * Reference "now": it is reset in initData and used both to find today's key and to ignore
     * pages after the load month.
     */
    private Date mCurrentTime = new Date();
    private LoginSignApiHandle mLoginSignApiHandle;
    private LinearLayout mLinearLayoutSignBtn;
    private Integer continuoussign = 0;
    private Integer currentmonthsign = continuoussign;
    private Integer currentquartersign = currentmonthsign;
    /**
     * Days with sign type 3, passed to NoSignDecorator.
     */
    private List<Date> mHaveLoginNoSign = new ArrayList<>();
    /**
     * Days with sign type 2, passed to ReplenishSignDecorator.
     */
    private List<Date> mHaveLoginReSign = new ArrayList<>();
    private NewLoginApiHandle mNewLoginApiHandle;
    /**
     * Last non-empty calendar response, kept so getSignItemByDate can look up an entry by its date
     * string.
     */
    private List<SignItem> mSignItemList = new ArrayList<>();


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workbench_activity_loginsign);
        setTitle("签到");
        // Both handles must exist before initData, because it starts requests at once.
        mLoginSignApiHandle = new LoginSignApiHandle(this);
        mNewLoginApiHandle = new NewLoginApiHandle(this);
        initView();
        initData();
    }

    private void initView() {
        mTextViewLeftPage = (ImageView)findViewById(R.id.image_view_left_page);
        mTextViewRightPage = (ImageView)findViewById(R.id.image_view_right_page);
        mTextViewHasSignDayNum = (TextView)findViewById(R.id.text_view_has_sign_day_num);
        mTextViewShouldSignDayNum = (TextView)findViewById(R.id.text_view_should_sign_day_num);
        mTextViewCurrentDay = (TextView)findViewById(R.id.text_view_current_date_str);
        mTextViewSignStr = (TextView)findViewById(R.id.text_view_sign_str);
        mTextViewSignTimeStr = (TextView)findViewById(R.id.text_view_sign_time_str);
        mLinearLayoutSignBtn = (LinearLayout)findViewById(R.id.linear_layout_sign_btn);
        mCalendarView = (MaterialCalendarView)findViewById(R.id.calendarView);
        // The date label and the time label set in initData are filled once, so they show the
        // moment the page opened, not a live clock.
        mTextViewCurrentDay.setText(TimeUtils.getSimpleDate("yyyy-MM-dd"));
        mCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
        // Weeks start on Monday and the view pages by whole months; onMonthChanged below depends
        // on this month paging.
        mCalendarView.state().edit().setFirstDayOfWeek(Calendar.MONDAY)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        mCalendarView.setSelectionMode(0);
        mCalendarView.setRightArrowVisibility(View.INVISIBLE);
        mCalendarView.setWeekDayLabels(new String[] { "日", "一", "二", "三", "四", "五", "六" });
        // Builds a title such as "2024年5月 签到日历"; getMonth() + 1 makes the month one-based,
        // matching the month values sent to the server.
        mCalendarView.setTitleFormatter(new TitleFormatter() {
            @Override public CharSequence format(CalendarDay day) {
                StringBuffer format = new StringBuffer();
                final int year = day.getYear();
                final int month = day.getMonth() + 1;
                return format.append(year).append("年").append(month).append("月").append(" 签到日历")
                        .toString();
            }
        });
        mCalendarView.setShowOtherDates(1);
        // Both arrow images share onClick, which tells them apart by view id.
        mTextViewLeftPage.setOnClickListener(this);
        mTextViewRightPage.setOnClickListener(this);
    }

    private void initData() {
        String strDate1 = "2017-05-05";
        String strDate2 = "2017-05-17";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate1 = sdf.parse(strDate1, pos);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos1 = new ParsePosition(0);
        Date strtodate2 = sdf1.parse(strDate2, pos1);
        mCalendarView.addDecorators(new SameDayDecorator(this));
        // The sign button's time text is taken once here as HH:mm:ss.
        mTextViewSignTimeStr.setText(TimeUtils.getSimpleDate("HH:mm:ss"));
        final List<Date> haveSignDays = new ArrayList<>();
        mCurrentTime = new Date(System.currentTimeMillis());    //  mCurrentTime 当前时间
        haveSignDays.add(strtodate1);
        haveSignDays.add(strtodate2);
        haveSignDays.add(mCurrentTime);
        // Splits today's "yyyy-MM-dd" into year and month; getMonth turns the month part into the
        // unpadded form, e.g. "05" becomes "5".
        String[] yearData = TimeUtils.getSimpleDate("yyyy-MM-dd").split("-");
        final String time = yearData[0];
        final String currentMonth = getMonth(yearData[1]);
        // When XCache is empty the token stays empty, and each request below still goes out with
        // the header "bearer " and no token after it.
        String accessToken = "";
        if (XCache.getIt().isNotEmpty()) {
            accessToken = XCache.getIt().getUser().getAccess_token();
        }
        final String finalAccessToken = accessToken;
        // Final copy captured by the month listener, so later page changes reuse the token read
        // when the page opened.
        final String tqToken = finalAccessToken;
        CheckIssueParam checkIssueParam = new CheckIssueParam();
        checkIssueParam.setMonth(currentMonth);
        checkIssueParam.setYear(time);
        // userId is set only when a user is cached; otherwise the params go out without one.
        if (XCache.getIt().isNotEmpty()) {
            checkIssueParam.setUserId(XCache.getIt().getUser().getUser_id());
        }
        SignParam signParam = new SignParam();
        // Today's date from TimeUtils.getSimpleDate() is the day whose status the first request
        // asks for.
        signParam.setSignDate(TimeUtils.getSimpleDate());
        signParam.setSignReason("");
        if (XCache.getIt().isNotEmpty()) {
            signParam.setUserId(XCache.getIt().getUser().getUser_id());
        }
        onRequestCurrentDaySignStatus("bearer " + finalAccessToken, signParam); //  签到状态
        getSignStatus(time, currentMonth, "bearer " + finalAccessToken, checkIssueParam);  //  获取签到日历
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Month is made one-based here, the same way as the title and monthCurrent.
                int year = date.getYear();
                int month = date.getMonth() + 1;    //  切换月份时所选的月份
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mCurrentTime);
                int yearCurrent = calendar.get(Calendar.YEAR);
                int monthCurrent = calendar.get(Calendar.MONTH) + 1;
                // isDateAtOrBefore is true when the load time is at or before the page's date, so
                // pages after the current one return here and send no request.
                if (isDateAtOrBefore(mCurrentTime, date.getDate())) {
                    return;
                }
                // A fresh param per page keeps the initial checkIssueParam, which the startup
                // count request still uses, unchanged.
                CheckIssueParam checkIssueParam = new CheckIssueParam();
                checkIssueParam.setMonth(String.valueOf(month));
                checkIssueParam.setYear(String.valueOf(year));
                if (XCache.getIt().isNotEmpty()) {
                    checkIssueParam.setUserId(XCache.getIt().getUser().getUser_id());
                }
                // Month is sent unpadded, e.g. "3", to match getMonth's output for the first page.
                getSignStatus(year + "", month + "", "bearer " + tqToken, checkIssueParam);  //  切换日历月份
                onRequestDaySignStatus("bearer " + tqToken, checkIssueParam);
            }
        });
        // Count request for the page shown at startup; later months get theirs from the listener.
        onRequestDaySignStatus("bearer " + finalAccessToken, checkIssueParam);
        mLinearLayoutSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPostSign();   //  进行签到
            }
        });
    }

    /**
     * 进行签到
     */
    private void onPostSign() {
        // Only onNext changes the UI; onError is empty, so a failed call leaves the button as it
        // was and shows no tip.
        mNewLoginApiHandle.sign(new Observer<String>() {
            @Override public void onSubscribe(Disposable d) {
            }

            @Override public void onNext(String s) {
                Tip.show("签到成功");
                // Same look and disabled state as the "已签到" branch in
                // onRequestCurrentDaySignStatus, so the button can't be pressed twice.
                mLinearLayoutSignBtn.setBackgroundResource(R.drawable.no_sign_date_bg);
                mTextViewSignStr.setTextColor(Color.parseColor("#ff1492ff"));
                mTextViewSignTimeStr.setTextColor(Color.parseColor("#ff1492ff"));
                mLinearLayoutSignBtn.setEnabled(false);
                mTextViewSignStr.setText("已签到");
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onComplete() {
            }
        });
    }

    /**
     * 得到本日签到状态
     */
    private void onRequestCurrentDaySignStatus(String accessToken, SignParam signParam) {
        // The status body is parsed by hand as JSON; only the "name" field decides the button
        // state.
        mNewLoginApiHandle.getStatusByDay(accessToken, signParam, new Observer<String>() {
            @Override public void onSubscribe(Disposable d) {
            }

            @Override public void onNext(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when either key is missing, so a body without
                    // "code" skips the update even if "name" is present.
                    String code = jsonObject.getString("code");
                    String name = jsonObject.getString("name");
                    // Any name other than the two known strings leaves the button as it is.
                    if (!TextUtils.isEmpty(name) && "未签到".equals(name)) {
                        // Not signed yet: white text on the active background, and the button is
                        // enabled.
                        mLinearLayoutSignBtn.setBackgroundResource(R.drawable.sign_date_bg);
                        mTextViewSignStr.setTextColor(Color.parseColor("#ffffffff"));
                        mTextViewSignTimeStr.setTextColor(Color.parseColor("#ffffffff"));
                        mLinearLayoutSignBtn.setEnabled(true);
                        mTextViewSignStr.setText("签到");
                    } else if (!TextUtils.isEmpty(name) && "已签到".equals(name)) {
                        mLinearLayoutSignBtn.setBackgroundResource(R.drawable.no_sign_date_bg);
                        mTextViewSignStr.setTextColor(Color.parseColor("#ff1492ff"));
                        mTextViewSignTimeStr.setTextColor(Color.parseColor("#ff1492ff"));
                        mLinearLayoutSignBtn.setEnabled(false);
                        mTextViewSignStr.setText("已签到");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onComplete() {
            }
        });
    }

    /**
     * 得到本月签到状态
     */
    private void onRequestDaySignStatus(String accessToken, CheckIssueParam checkIssueParam) {
        // Fills the signed-days and due-days counters for the month given in checkIssueParam.
        mNewLoginApiHandle.getSignDetailStatByUserId(accessToken, checkIssueParam,
                new Observer<DaySignStatus>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(DaySignStatus o) {
                        // Both values come straight from the DaySignStatus fields, with no
                        // formatting or null check here.
                        mTextViewHasSignDayNum.setText(o.getFinish());
                        mTextViewShouldSignDayNum.setText(o.getDueDay());
                    }

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onComplete() {
                    }
                });
    }

    private void getSignStatus(final String time, final String currentMonth, String accessToken,
            CheckIssueParam checkIssueParam) {
        // The response is a list of SignItem entries for one month, each with a "yyyy-MM-dd" date
        // and a numeric sign type.
        mNewLoginApiHandle.getSignDetailCalendarByUserId(accessToken, checkIssueParam,
                new Observer<List<SignItem>>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(List<SignItem> listRequestBody) {
                        try {
                            // An empty list skips the refill, so the three date lists keep the
                            // previous month's dates and changeCalender redraws with them.
                            if (listRequestBody.size() > 0) {
                                mSignItemList.clear();
                                mSignItemList.addAll(listRequestBody);
                                // Today's key uses the same pattern as the server dates, so
                                // contains and remove below match by string equality.
                                String toDay = TimeUtils.getDateAsString(mCurrentTime, "yyyy-MM-dd");
                                List<String> signDateList = new ArrayList<>();
                                List<String> noSignDateList = new ArrayList<>();
                                List<String> reSignDateList = new ArrayList<>();
                                for (SignItem signItem : listRequestBody) {
                                    // Types map as 1 to signed, 2 to re-signed and 3 to not
                                    // signed; any other type is left out of every list.
                                    if (signItem.getSignType() == 1) {   //  已签到
                                        signDateList.add(signItem.getSignDate());
                                    } else if (signItem.getSignType() == 3) {
                                        noSignDateList.add(signItem.getSignDate());      //  未签到
                                    } else if (signItem.getSignType() == 2) {
                                        reSignDateList.add(signItem.getSignDate());
                                    }
                                }
                                // Today's date is taken out of the signed dates, so EventDecorator
                                // does not mark today; remove(Object) drops only its first
                                // occurrence.
                                if (signDateList.contains(toDay)) {
                                    signDateList.remove(toDay);
                                }
                                // If any date fails to parse, the ParseException skips the clears
                                // and changeCalender, and the calendar keeps its old marks.
                                List<Date> signList = TimeUtils.getDateFromStrList(signDateList,
                                        "yyyy-MM-dd");
                                List<Date> noSignList = TimeUtils.getDateFromStrList(noSignDateList,
                                        "yyyy-MM-dd");
                                List<Date> reSignList = TimeUtils.getDateFromStrList(reSignDateList,
                                        "yyyy-MM-dd");
                                // The lists are cleared only after all three conversions succeed,
                                // so a failed parse never leaves them half filled.
                                mHaveLoginSign.clear();
                                mHaveLoginNoSign.clear();
                                mHaveLoginReSign.clear();
                                if (signList.size() > 0) {
                                    mHaveLoginSign.addAll(signList);
                                }
                                if (noSignList.size() > 0) {
                                    mHaveLoginNoSign.addAll(noSignList);
                                }
                                if (reSignList.size() > 0) {
                                    mHaveLoginReSign.addAll(reSignList);
                                }
                            }
                            // Runs on both the empty and the non-empty path, as long as parsing
                            // did not throw.
                            changeCalender(time, currentMonth);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    private void changeCalender(String time, String currentMonth) {
        // Each call adds three decorators over the current field lists, then invalidateDecorators
        // makes the view apply them again.
        mCalendarView.addDecorators(new EventDecorator(mHaveLoginSign, this));
        mCalendarView.addDecorators(new NoSignDecorator(mHaveLoginNoSign, this));
        mCalendarView.addDecorators(new ReplenishSignDecorator(mHaveLoginReSign, this));
        mCalendarView.invalidateDecorators();
    }

    /**
     * Scans the whole stored list without stopping early, so if two entries share a date the last
     * one wins; an empty date returns null.
     */
    private SignItem getSignItemByDate(String date) {
        SignItem signItem = null;
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        if (mSignItemList != null && mSignItemList.size() > 0) {
            for (SignItem item : mSignItemList) {
                if (!TextUtils.isEmpty(item.getSignDate()) && date.equals(item.getSignDate())) {
                    signItem = item;
                }
            }
        }
        return signItem;
    }

    /**
     * Maps the zero-padded months "01" to "12" to their plain numbers; any other input, including
     * an already unpadded "5", returns null.
     */
    public String getMonth(String month) {
        String monthStr = null;
        if ("01".equals(month)) {
            monthStr = "1";
        } else if ("02".equals(month)) {
            monthStr = "2";
        } else if ("03".equals(month)) {
            monthStr = "3";
        } else if ("04".equals(month)) {
            monthStr = "4";
        } else if ("05".equals(month)) {
            monthStr = "5";
        } else if ("06".equals(month)) {
            monthStr = "6";
        } else if ("07".equals(month)) {
            monthStr = "7";
        } else if ("08".equals(month)) {
            monthStr = "8";
        } else if ("09".equals(month)) {
            monthStr = "9";
        } else if ("10".equals(month)) {
            monthStr = "10";
        } else if ("11".equals(month)) {
            monthStr = "11";
        } else if ("12".equals(month)) {
            monthStr = "12";
        }
        return monthStr;
    }

    /**
     * @param date1
     * @param date2
     * @return date1 (是否小于等于) date2
     */
    public static boolean isDateAtOrBefore(Date date1, Date date2) {
        // Compares raw milliseconds, so equal instants count as "at or before": the same Date
        // passed twice returns true.
        return date1.getTime() <= date2.getTime();
    }

    @Override public void onBackPressed() {
        // Only a "routerType" extra equal to "0" opens the home route first; in that case finish()
        // runs and super.onBackPressed() still runs after it.
        if (getIntent().hasExtra("routerType")
                && "0".equals(getIntent().getStringExtra("routerType"))) {
            TQRouter.openUri("main/home", this);
            finish();
        }
        super.onBackPressed();
    }

    @Override public void onClick(View v) {
        // Each arrow moves the calendar pager one page with animation; the page change then
        // reaches onMonthChanged like a swipe.
        if (v.getId() == R.id.image_view_right_page) {
            mCalendarView.getPager()
                    .setCurrentItem(mCalendarView.getPager().getCurrentItem() + 1, true);
        } else if (v.getId() == R.id.image_view_left_page) {
            mCalendarView.getPager()
                    .setCurrentItem(mCalendarView.getPager().getCurrentItem() - 1, true);
        }
    }
}
