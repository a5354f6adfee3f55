/*
 * Drives the one-day attendance clock-in screen. It fills the header from the cached user and
 * takes a position either from the stored fix in GPSLocation or, once fine-location permission is
 * granted, from a newly started AMap location client. It then asks the presenter for the chosen
 * day's shifts, and the presenter answers through the view callbacks, which refill the list behind
 * the adapter. Tapping a shift opens SignInDialog with the position and the time window, and the
 * dialog's result goes back to the presenter. A successful sign-in reloads the day and, when the
 * dialog flagged isWork, stores the sign time and sends a broadcast.
 */
package com.aldelin.cmm.app.newmobileoffice.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.adapter.SignInAdapter;
import com.aldelin.cmm.app.newmobileoffice.base.BaseFragment;
import com.aldelin.cmm.app.newmobileoffice.base.LedgerUserDay;
import com.aldelin.cmm.app.newmobileoffice.base.LedgerUserDetails;
import com.aldelin.cmm.app.newmobileoffice.bean.SignInItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.CardRecordItemBean;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.SingnInDayBean;
import com.aldelin.cmm.app.newmobileoffice.contract.SignInContract;
import com.aldelin.cmm.app.newmobileoffice.presenter.SignInPresenter;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;
import com.aldelin.cmm.app.newmobileoffice.widget.SignInDialog;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.RequestPermissionsUtils;
import com.aldelin.lib.util.Tip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 考勤---上下班打卡
 */
public class SignInFragment extends BaseFragment<SignInPresenter> implements View.OnClickListener,
        SignInDialog.onDialogSignInListener, SignInContract.ISignInView, SignInAdapter.OnSignInClickListener {

    /**
     * Shown only when the loaded day reports zero shifts, and hidden otherwise.
     */
    private LinearLayout llError;
    private TextView tvDate, tvUsername, tvGridName, tvHead, tvDayNum;
    /**
     * Created only on the permission path, so it stays null when a stored fix was reused; the
     * teardown methods check for that.
     */
    private AMapLocationClient mLocClient;

    private RecyclerView mRecyclerView;

    /**
     * This same list instance is handed to the adapter, and it is only cleared and refilled in
     * place before notifyDataSetChanged.
     */
    private List<SignInItemBean> datas = new ArrayList<>();
    private SignInAdapter signInAdapter;
    /**
     * Day in yyyy-MM-dd form, used for every presenter query and as the date prefix of the
     * time-window strings passed to the dialog.
     */
    private String dateTime;
    /**
     * Stays 0.0, with myAddress empty, until a fix arrives; the dialog gets whatever values are
     * current when it opens.
     */
    private double myLatitude;
    private double myLongitude;
    private String myAddress = "";
    /**
     * Set when a row's sign button is tapped and read later in onDialogSignInListener, which links
     * the dialog result to that row.
     */
    private long workOrderDetailsId;


    public static SignInFragment newInstance() {
        Bundle args = new Bundle();
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SignInPresenter createPresenter() {
        return new SignInPresenter();
    }

    @Override
    protected int layoutResId() {
        return R.layout.mobileoffice_fragment_signin;
    }

    @Override
    protected void init(View view) {
        // Called before the views are looked up; the location callback writes only fields, never
        // views.
        setLocation();
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvGridName = (TextView) view.findViewById(R.id.tv_grid_name);
        tvHead = (TextView) view.findViewById(R.id.tv_head);
        tvDayNum = (TextView) view.findViewById(R.id.tv_day_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        llError = (LinearLayout) findViewById(R.id.ll_error);

        tvDate.setOnClickListener(this);
        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        signInAdapter = new SignInAdapter(getContext(), datas);
        signInAdapter.setOnSignInClickListener(this);
        mRecyclerView.setAdapter(signInAdapter);

        // The same cached user name goes into both the name label and the head label.
        tvUsername.setText(XCache.getIt().getUser().getUser_name());
        tvHead.setText(XCache.getIt().getUser().getUser_name());
        tvGridName.setText(XCache.getIt().getUser().getOrganization().getOrgName());
        // Today's date in yyyy-MM-dd form, followed by a space and the weekday text from
        // SignInUtil.
        dateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tvDate.setText(dateTime + " " + SignInUtil.getWeek(new Date()));
    }

    private void setLocation() {

        // A stored fix is reused only when both latitude and longitude are above zero; a zero or
        // negative value starts a new location request.
        if (GPSLocation.mBDLocation != null && !(GPSLocation.mBDLocation.getLatitude() <= 0.0) && !(GPSLocation.mBDLocation.getLongitude() <= 0.0)) {
            myLatitude = GPSLocation.mBDLocation.getLatitude();
            myLongitude = GPSLocation.mBDLocation.getLongitude();
            myAddress = GPSLocation.mBDLocation.getAddress();
        } else {
            RequestPermissionsUtils.getInstance().request(getActivity(), new RequestPermissionsUtils.PermissionsResult() {
                @Override
                public void onSuccess() {
                    /**
                     * 初始化高德定位
                     */
                    AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                    // A 30 s HTTP timeout and a 2 s interval, so the client keeps delivering fixes
                    // until stopLocation is called.
                    mLocationOption.setHttpTimeOut(30000);//最大超时时间
                    mLocationOption.setInterval(2000); //间隔时间
                    try {
                        /**
                         * 高德 隐私合规设置
                         */
                        ServiceSettings.updatePrivacyShow(getContext(), true, true);
                        ServiceSettings.updatePrivacyAgree(getContext(), true);
                        mLocClient = new AMapLocationClient(getActivity());
                        mLocClient.setLocationOption(mLocationOption);
                        mLocClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation mBDLocation) {
                                if(mBDLocation !=null){
                                    LogUtil.getInstance().e("《《《《《《《《《《《《《《 Location" + mBDLocation.getErrorInfo());
                                    // Only error code 0 counts as a fix. A good fix is also
                                    // written to the static GPSLocation.mBDLocation, so later
                                    // setLocation calls skip the permission path. Any other code
                                    // only shows the retry tip while the client keeps polling.
                                    if(mBDLocation.getErrorCode() == 0) {
                                        GPSLocation.mBDLocation = mBDLocation;
                                        myLatitude = mBDLocation.getLatitude();
                                        myLongitude = mBDLocation.getLongitude();
                                        myAddress = mBDLocation.getAddress();
                                    }else {
                                        Tip.show("位置信息获取失败，正在重试，请稍后");
                                    }
                                }else {
                                    Tip.show("位置信息获取失败，正在重试，请稍后");
                                }
                            }
                        });
                        mLocClient.startLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail() {
                    // If permission is refused, the coordinates stay 0.0 and the address stays
                    // empty.
                    Tip.show("位置信息获取失败");

                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void lazyData() {
        refresh();
    }

    private void refresh() {
        // Reloads the shifts for whatever date dateTime currently holds.
        getPresenter().requestSignInformation(dateTime,true);
    }

    /**
     * The next three contract callbacks are left empty; this screen reacts only to shift, sign-in
     * and failure results.
     */
    @Override
    public void onRequestByOneDay(LedgerUserDay bean) {
    }

    @Override
    public void onRequestMonth(LedgerUserDetails bean) {
    }

    @Override
    public void onRequestRecord(List<CardRecordItemBean> cardData) {
    }

    @Override
    public void onRequestSchediling(SingnInDayBean bean) {
        // Every row is replaced by the shifts from the response.
        datas.clear();
        datas.addAll(bean.getWaterEverydayDOList());
        signInAdapter.notifyDataSetChanged();


        // The header depends only on the count. For example, a count of 2 shows the sentence with
        // 2 highlighted and hides llError, while 0 shows the error layout and the no-schedule
        // text.
        if (bean.getWorkorderCount() != 0) {
            tvDayNum.setText(Html.fromHtml("当日有<font color=#5CC2F2 >" + bean.getWorkorderCount() + "</font>个上下班次"));
            llError.setVisibility(View.GONE);
        } else {
            llError.setVisibility(View.VISIBLE);
            tvDayNum.setText("今日没有排班");
        }
    }

    @Override
    public void onRequestSignIn(boolean querySuccess) {
        if (querySuccess) {
            // The broadcast step runs first and uses isFoul and signDate saved in the dialog
            // callback; then the day is reloaded so the rows show the new state.
            sendSlopOverInfo();
            getPresenter().requestSignInformation(dateTime, true);//调用时间/班次接口
        } else {
            Tip.show("打卡失败");
        }
    }

    @Override
    public void onRequestFailed(String Message) {
        // A failure empties the rows but leaves the header text and llError as they were.
        datas.clear();
        signInAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSignInListener(int position, int type) {
        // position indexes datas; the row id is a string parsed to long, so a non-numeric id
        // throws NumberFormatException.
        workOrderDetailsId = Long.valueOf(datas.get(position).getWorkOrderdetailsid());
        Bundle bundle = new Bundle();
        bundle.putString("address", myAddress);
        bundle.putDouble("lat", myLatitude);
        bundle.putDouble("lon", myLongitude);
        // For type 1 the window runs from the stipulated start, with the stipulated end as the
        // latest time; for other types the stipulated end is used, with the latest sign time as
        // the limit. For example, a start of 08:30 becomes dateTime + " 08:30:00", so the row
        // times must lack seconds.
        bundle.putString("stipulateData", dateTime + " " + (type == 1 ? datas.get(position).getStipulateStartTime() : datas.get(position).getStipulateEndTime()) + ":00");
        bundle.putString("atEarliestDate", dateTime + " " + datas.get(position).getEarliestSigntime() + ":00");
        bundle.putString("atLetestDate", dateTime + " " + (type == 1 ? datas.get(position).getStipulateEndTime() : datas.get(position).getLatestSigntime()) + ":00");
        bundle.putInt("type", type);
        // The dialog reports back through onDialogSignInListener on this fragment.
        SignInDialog.newInstance(bundle)
                .setOnDialogSignInListener(this)
                .show(getFragmentManager(), "Sign_In");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date) {
            new DatePickerWidget(getActivity()) {
                @Override
                public void onDatePicked(String date, View view) {
                    dateTime = date;
                    try {
                        // If the picked text fails to parse, the label shows the raw date, and
                        // refresh still runs with it.
                        tvDate.setText(dateTime + " " + SignInUtil.getWeek(new SimpleDateFormat("yyyy-MM-dd").parse(dateTime)));
                    } catch (Exception e) {
                        tvDate.setText(date);
                        e.printStackTrace();
                    }
                    refresh();
                }
            }.onlyShowDay().showDatePicker();
        }
    }

    /**
     * Both fields are written by the dialog callback and read by sendSlopOverInfo once the
     * presenter confirms the sign-in.
     */
    private boolean isFoul;
    private String signDate;

    @Override
    public void onDialogSignInListener(String signDateTime, String address, int signStatus, int type, boolean isWork, double lon, double lan) {
        // Only types 1, 3 and 4 are submitted; any other type shows the out-of-window tip and
        // reloads the day.
        if (type == 1 || type == 3 || type == 4) {
            isFoul = isWork;
            signDate = signDateTime;
            // When isWork is true, a fixed out-of-range text is sent in place of the address.
            getPresenter().requestSignIn(workOrderDetailsId, signStatus, signDateTime, type, isWork, lon, lan, isWork?"不在考勤范围内":address);
        } else {
            Tip.show("当前不在打卡时间范围");
            getPresenter().requestSignInformation(dateTime,true);//调用时间/班次接口;

        }
    }


    private void sendSlopOverInfo() {
        // Nothing is stored or broadcast unless the last submitted sign-in had isWork set.
        if (!isFoul) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.tq.mobileoffice.receiver.action");
        // The sign time is written to preferences before the broadcast goes out.
        new UserPreferences(getContext()).setSlopOverObj(signDate);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the client here and again in onDestroy halts the 2 s polling whether the view
        // or the fragment goes first.
        if (mLocClient != null) {
            mLocClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stopLocation();
        }
    }
}
