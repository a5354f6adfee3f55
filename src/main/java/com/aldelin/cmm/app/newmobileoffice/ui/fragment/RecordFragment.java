/*
 * Shows the user's clock-in history as a month calendar, with the punch records of one chosen day
 * listed below it. Opening the fragment, changing the month or selecting a date each build a date
 * string and go through refresh. refresh clears the day list, writes the date and weekday into the
 * header text and asks the presenter for that day; the answer arrives in onRequestSchediling or
 * onRequestFailed. Month-level results come to onRequestRecord, which marks days on the calendar
 * with decorators chosen by each record's state. The datas list is shared with the adapter, so it
 * is changed in place and followed by notifyDataSetChanged.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.DaySignRecordAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseFragment;
import com.aldelin.cmm.app.newmobileoffice.base.LedgerUserDay;
import com.aldelin.cmm.app.newmobileoffice.base.LedgerUserDetails;
import com.aldelin.cmm.app.newmobileoffice.bean.SignInItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.CardRecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.SingnInDayBean;
import com.aldelin.cmm.app.newmobileoffice.contract.SignInContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.SignInPresenter;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;
import com.aldelin.cmm.app.newmobileoffice.widget.calendarview.DayDecorator;
import com.aldelin.cmm.app.newmobileoffice.widget.calendarview.EventDecorator;
import com.aldelin.cmm.app.newmobileoffice.widget.calendarview.UnNormalDecorator;
import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;
import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarMode;
import com.aldelin.cmm.lib.framework.widget.calendarview.MaterialCalendarView;
import com.aldelin.cmm.lib.framework.widget.calendarview.OnDateSelectedListener;
import com.aldelin.cmm.lib.framework.widget.calendarview.OnMonthChangedListener;
import com.aldelin.cmm.lib.framework.widget.calendarview.format.TitleFormatter;
import com.aldelin.lib.util.Tip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordFragment extends BaseFragment<SignInPresenter> implements SignInContract.ISignInView {

    private MaterialCalendarView mCalendarView;
    private TextView mTvTimeDec;
    private RecyclerView recycler;
    /**
     * Backing list handed to DaySignRecordAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list.
     */
    private List<SignInItemBean> datas = new ArrayList<>();
    private DaySignRecordAdapter daySignRecordAdapter;
    /**
     * Current month as yyyy-MM. It is set in lazyData and on each month change, and sent with the
     * month record request.
     */
    private String dateTime;

    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SignInPresenter createPresenter() {
        return new SignInPresenter();
    }

    @Override
    protected int layoutResId() {
        return R.layout.mobileoffice_fragment_record;
    }

    @Override
    protected void init(View view) {
        mTvTimeDec = view.findViewById(R.id.mTvTimeDec);
        recycler = view.findViewById(R.id.mRecyclerView);
        mCalendarView = view.findViewById(R.id.calendarView);
        // The calendar opens on today's month. The month-change listener set below is what
        // requests data for any other month.
        mCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
        mCalendarView.state().edit()
                //日历开始的时候从星期天开始
                .setFirstDayOfWeek(Calendar.SUNDAY)
                //设置显示模式
                .setCalendarDisplayMode(CalendarMode.MONTHS).commit();

        //日历选中色
        mCalendarView.setSelectionColor(Color.parseColor("#FF5CC2F2"));

        //自定义切换月份的箭头图标
        Drawable leftArrow = getResources().getDrawable(R.mipmap.leftarraw);
        mCalendarView.setLeftArrowMask(leftArrow);

        Drawable rightArrow = getResources().getDrawable(R.mipmap.rightarraw);
        mCalendarView.setRightArrowMask(rightArrow);

        //日历头的星期标签
        mCalendarView.setWeekDayLabels(new String[]{"日", "一", "二", "三", "四", "五", "六"});

        //自定义日历头（对应你的需求格式化）
        mCalendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                StringBuffer buffer = new StringBuffer();
                // CalendarDay months count from zero here, so the title shows month index 2 as 3,
                // written as year, 年, month, 月.
                int month = day.getMonth() + 1;
                int year = day.getYear();
                buffer.append(year).append("年").append(month).append("月");
                return buffer;
            }
        });


        /**
         * 日历中month change
         */
        mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // The month is padded to two digits after adding one: index 8 becomes "09", but
                // index 9 becomes "10", which is why the test is below 9 rather than 10. The day
                // is padded when below 10, so 5 becomes "05".
                String year = "" + date.getYear();
                String month = date.getMonth() < 9 ? "0" + (date.getMonth() + 1) : date.getMonth() + 1 + "";
                String day = date.getDay() < 10 ? "0" + date.getDay() : date.getDay() + "";
                dateTime = year + "-" + month;
                // A new month needs both its month-wide records for the calendar marks and the
                // list for the day passed in by the listener.
                getPresenter().requestSignInRecord(dateTime);
                refresh(dateTime + "-" + day, date.getDate());
            }
        });

        /*
         * 日历中date change
         */
        mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                String year = "" + date.getYear();
                String month = date.getMonth() < 9 ? "0" + (date.getMonth() + 1) : date.getMonth() + 1 + "";
                String day = date.getDay() < 10 ? "0" + date.getDay() : date.getDay() + "";
                // Selecting a date only reloads that day's list; the month marks stay as they are.
                refresh(year + "-" + month + "-" + day, date.getDate());
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        daySignRecordAdapter = new DaySignRecordAdapter(getContext(), datas);
        recycler.setAdapter(daySignRecordAdapter);
    }


    private void refresh(String date, Date day) {
        // SignInUtil.getWeek adds the weekday next to the yyyy-MM-dd date. The list is emptied
        // before the request so rows from the previous day don't stay on screen while the new
        // request is pending.
        mTvTimeDec.setText(date + " " + SignInUtil.getWeek(day));
        datas.clear();
        daySignRecordAdapter.notifyDataSetChanged();
        getPresenter().requestSignInformation(date, true);
    }

    @Override
    protected void lazyData() {
        // The first load uses the current month and today, in the same yyyy-MM and yyyy-MM-dd
        // forms that the listeners build by hand.
        dateTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        getPresenter().requestSignInRecord(dateTime);
        refresh(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new Date());
    }

    @Override
    public void onRequestSchediling(SingnInDayBean data) {
        datas.clear();
        // Rows from getWaterEverydayDOList replace the whole list.
        datas.addAll(data.getWaterEverydayDOList());
        daySignRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestRecord(List<CardRecordItemBean> bean) {
        List<Date> undata = new ArrayList<>();
        /**
         * 先添加一个当前日期装饰
         */
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try {
            undata.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + "00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (bean.size() > 0) {
            List<Date> data = new ArrayList<>();
            List<Date> unNormalDates = new ArrayList<>();
            try {
                // Records whose isStates is false go to unNormalDates and get UnNormalDecorator;
                // the rest go to data and get EventDecorator, each parsed from getOperateTime as
                // yyyy-MM-dd HH:mm:ss. The catch sits outside the loop, so a record that fails to
                // parse ends the loop and the records after it are not marked.
                for (int i = 0; i < bean.size(); i++) {
                    if (!bean.get(i).isStates()) {
                        unNormalDates.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.get(i).getOperateTime()));
                    } else {
                        data.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.get(i).getOperateTime()));
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // An empty group adds no decorator. invalidateDecorators then redraws the calendar
            // with the decorators that were added.
            if (data.size() > 0)
                mCalendarView.addDecorators(new EventDecorator(data, getActivity()));
            if (unNormalDates.size() > 0)
                mCalendarView.addDecorators(new UnNormalDecorator(unNormalDates, getActivity()));
            mCalendarView.addDecorators(new DayDecorator(undata, getActivity()));
            mCalendarView.invalidateDecorators();
        } else {
            mCalendarView.addDecorators(new DayDecorator(undata, getActivity()));
            mCalendarView.invalidateDecorators();
            // With no records, only today is marked, and a tip says no normal clock-in records
            // were found for this month.
            Tip.show("暂无查询到本月正常打卡记录", true);
        }

    }

    @Override
    public void onRequestFailed(String error) {
        // A failed request leaves the day list empty instead of keeping rows from an earlier day.
        datas.clear();
        daySignRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestByOneDay(LedgerUserDay ledger) {

    }

    @Override
    public void onRequestMonth(LedgerUserDetails ledger) {

    }

    @Override
    public void onRequestSignIn(boolean success) {

    }
}
