/*
 * Shows the user's work schedule for one month as an expandable list, with the name, organization
 * and scheduled day count taken from the server response. initData sets the label to the current
 * month and asks the presenter to log in. A successful login requests the schedule, and the
 * response fills the list and then expands each group that includes today. DefaultView codes 0, 1
 * and 2 mark loaded, schedule failure and login failure, and its refresh callback either logs in
 * again or reloads the schedule. Picking a month from the date label reloads the list for that
 * month.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.ExpandableAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseActivity;
import com.aldelin.cmm.app.newmobileoffice.bean.ScheudlingItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.MySchedulingBean;
import com.aldelin.cmm.app.newmobileoffice.contract.MySchedulingContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.MyScheudlingPresenter;
import com.aldelin.cmm.app.newmobileoffice.widget.DefaultView;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MySchedulingActivity extends BaseActivity<MyScheudlingPresenter> implements DefaultView.OnDefaultRefresh,
        MySchedulingContract.ISchedulingView, View.OnClickListener {

    private ExpandableListView expandableList;
    /**
     * The adapter was given this same list instance, so responses are copied into it rather than
     * assigned.
     */
    private List<ScheudlingItemBean> datas = new ArrayList<>();
    private ExpandableAdapter expandableAdapter;
    private DefaultView defaultView;
    private TextView tvDate;
    private TextView tvHead;
    private TextView tvUserName;
    private TextView tvGridName;
    private TextView tvDayNum;
    /**
     * Month used by refresh reloads. It holds the bare picker value s, without the -01 that the
     * label shows.
     */
    private String dateTime;
    private String dayDate;

    @Override
    public int layoutResId() {
        return R.layout.activity_my_scheduling;
    }

    @Override
    public MyScheudlingPresenter createPresenter() {
        return new MyScheudlingPresenter();
    }

    @Override
    public void initView() {
        setTitle("我的排班");
        tvDate = findViewById(R.id.tv_date);
        tvHead = findViewById(R.id.tv_head);
        tvUserName = findViewById(R.id.tv_username);
        tvGridName = findViewById(R.id.tv_grid_name);
        tvDayNum = findViewById(R.id.tv_day_num);
        defaultView = findViewById(R.id.dv_ent);
        expandableList = findViewById(R.id.expandable_list);
        expandableList.setGroupIndicator(null);
        expandableAdapter = new ExpandableAdapter(this, datas);
        expandableList.setAdapter(expandableAdapter);
        defaultView.setDefaultRefresh(this);
        tvDate.setOnClickListener(this);
    }

    @Override
    public void initData() {
        dateTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        tvDate.setText(dateTime);
        getPresenter().requestLogin();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_date) {
            new DatePickerWidget(mActivity) {
                @Override
                public void onDatePicked(String s, View view) {
                    // The label gets -01 appended while dateTime keeps the bare picked value.
                    tvDate.setText(s + "-01");
                    dateTime = s;
                    getPresenter().requestMyScheuding(dateTime);
                }
            }.setPickerCaller(view.findViewById(R.id.tv_date))
                    .onlyShowMonth().showDatePicker();
        }

    }

    @Override
    public void onRequestMyScheuding(MySchedulingBean mySchedulingBean) {
        defaultView.setStatus(0);
        datas.clear();
        datas.addAll(mySchedulingBean.getWorkOrderList());
        expandableAdapter.notifyDataSetChanged();

        tvHead.setText(mySchedulingBean.getName());
        tvUserName.setText(mySchedulingBean.getName());
        tvGridName.setText(mySchedulingBean.getOrgName());
        // Html.fromHtml renders the font tag, so only the day count appears in the accent color.
        tvDayNum.setText(Html.fromHtml("排班天数：<font color=#59B0F7>" + mySchedulingBean.getAwDay() + "</font>天"));
        // Must follow notifyDataSetChanged so the groups it expands belong to the new data.
        showChild();
    }

    // Expands the groups containing today's date
    private void showChild() {
        dayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Loops over the adapter's group count but reads from datas, so the two must stay the same
        // size; the adapter was built on datas.
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            // getArrangeWorkDay() must be non-null for every group. It is searched for today in
            // yyyy-MM-dd form, so its dates need that same format to match.
            if (datas.get(i).getArrangeWorkDay().contains(dayDate)) {
                expandableList.expandGroup(i);
            }
        }
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        defaultView.setStatus(1);
    }

    @Override
    public void onReq1uestLoginSucceed() {
        // Fetches the current month, formatted the same way as the initial dateTime in initData.
        getPresenter().requestMyScheuding(new SimpleDateFormat("yyyy-MM").format(new Date()));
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
            // Any status other than 2 reloads the schedule for dateTime without a new login.
            getPresenter().requestMyScheuding(dateTime);
        }
    }
}
