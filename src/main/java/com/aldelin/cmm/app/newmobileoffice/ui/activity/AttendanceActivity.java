/*
 * Shows the signed-in user's monthly attendance statistics in an expandable list, with the user
 * name and organization taken from XCache. Loading has two steps: initData asks the presenter to
 * log in, and only a successful login triggers the statistics request for the month held in
 * dateTime. DefaultView reports state through three codes: 0 means data shown, 1 means statistics
 * failed and 2 means login failed. Its refresh callback retries the step that matches the code.
 * Tapping the date opens a month picker that reloads the list, and the sign-in record link opens
 * SignInActivity on its record page.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.AttendanceExpandableAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseActivity;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceGroupBean;
import com.aldelin.cmm.app.newmobileoffice.contract.AttendanceContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.AttendancePresenter;
import com.aldelin.cmm.app.newmobileoffice.widget.DefaultView;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendanceActivity extends BaseActivity<AttendanceContract.AttendancePresenter>
        implements AttendanceContract.IAttendanceView, View.OnClickListener, DefaultView.OnDefaultRefresh {

    private ExpandableListView expandableList;
    /**
     * The adapter was built with this list instance, so the list is cleared and refilled in place
     * rather than reassigned.
     */
    private List<AttendanceGroupBean> datas = new ArrayList<>();
    private AttendanceExpandableAdapter expandableAdapter;
    private TextView tvDate;
    private TextView tvHead;
    private TextView tvUserName;
    private TextView tvGridName;
    private TextView tvSigninRecord;
    private DefaultView defaultView;
    /**
     * Month sent with each statistics request. It starts as yyyy-MM and gains a -01 day part after
     * a pick.
     */
    private String dateTime;

    @Override
    public int layoutResId() {
        return R.layout.activity_attendance;
    }

    @Override
    public AttendanceContract.AttendancePresenter createPresenter() {
        return new AttendancePresenter();
    }

    @Override
    public void initView() {
        setTitle("我的考勤");
        tvDate = findViewById(R.id.tv_date);
        tvHead = findViewById(R.id.tv_head);
        tvUserName = findViewById(R.id.tv_username);
        tvGridName = findViewById(R.id.tv_grid_name);
        tvSigninRecord = findViewById(R.id.tv_signin_record);
        expandableList = findViewById(R.id.expandable_list);
        defaultView = findViewById(R.id.dv_ent);
        expandableList.setGroupIndicator(null);
        expandableAdapter = new AttendanceExpandableAdapter(this, datas);
        expandableList.setAdapter(expandableAdapter);
        tvDate.setOnClickListener(this);
        tvSigninRecord.setOnClickListener(this);
        defaultView.setDefaultRefresh(this);
        tvHead.setText(XCache.getIt().getUser().getUser_name());
        tvUserName.setText(XCache.getIt().getUser().getUser_name());
        tvGridName.setText(XCache.getIt().getUser().getOrganization().getOrgName());
        dateTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        tvDate.setText(dateTime);
    }

    @Override
    public void initData() {
        getPresenter().requestLogin();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_date) {
            new DatePickerWidget(mActivity) {
                @Override
                public void onDatePicked(String s, View view) {
                    // Appends -01 to the picked value s, so both the label and the request carry
                    // the first day of the chosen month.
                    dateTime = s + "-01";
                    tvDate.setText(dateTime);
                    getPresenter().requestUserStatistice(dateTime);
                }
            }.setPickerCaller(view.findViewById(R.id.tv_date))
                    .onlyShowMonth().showDatePicker();
        } else if (view.getId() == R.id.tv_signin_record) {
            Intent intent = new Intent(this, SignInActivity.class);
            // Position 1 makes SignInActivity open on its record page instead of the sign-in page.
            intent.putExtra("position", 1);
            startActivity(intent);
        }
    }


    @Override
    public void onRequestUserStatistice(AttendanceBean attendanceBean) {
        datas.clear();
        // addAll throws NullPointerException if getList() returns null.
        datas.addAll(attendanceBean.getList());
        expandableAdapter.notifyDataSetChanged();
        // Status 0 marks the data as loaded. Codes 1 and 2, set below, decide which retry
        // onDefaultListener performs.
        defaultView.setStatus(0);
    }

    @Override
    public void onRequestFiled(String errorMsg) {
        defaultView.setStatus(1);
    }


    @Override
    public void onReq1uestLoginSucceed() {
        // Uses dateTime, so a login retry keeps the month that was picked earlier.
        getPresenter().requestUserStatistice(dateTime);
    }

    @Override
    public void onReq1uestLoginFailed() {
        defaultView.setStatus(2);
    }

    @Override
    public void onDefaultListener(int Status) {
        // status 2: login failed, so log in again
        if (Status == 2) {
            getPresenter().requestLogin();
        } else {
            // Any status other than 2 re-requests statistics for the current dateTime without
            // logging in again.
            getPresenter().requestUserStatistice(dateTime);
        }
    }
}
