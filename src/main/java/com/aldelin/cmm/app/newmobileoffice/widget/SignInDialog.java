/*
 * Shows a sign-in confirmation dialog for attendance that cannot be cancelled. It reads location
 * and schedule values from the fragment arguments, decides whether the position is outside the
 * allowed area, gets the current time and its sign-in status from SignInUtil, and fills four text
 * views. Confirm passes the time, address, type, status, out-of-area flag and coordinates to the
 * listener, and either button then closes the dialog. The steps run as onCreateView, initView,
 * setNowAddress, setNowData, because each step reads fields the one before it set.
 */
package com.aldelin.cmm.app.newmobileoffice.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.aldelin.cmm.app.mvp.common.base.provider.bll.tools.InitData;
import com.aldelin.cmm.app.newmobileoffice.R;
import com.aldelin.cmm.app.newmobileoffice.util.SignInUtil;
import com.aldelin.cmm.lib.framework.devices.gps.GPSLocation;

public class SignInDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvSignInDate;
    private TextView tvSignInAddress;
    private TextView tvSignInType;
    private TextView tvSignInStatus;
    private Button btnSignInCancel;
    private Button btnSignInConfirm;
    /**
     * Read from the arguments and passed unchanged to SignInUtil.verifySignTime.
     */
    private String atLetestDate;
    private String atEarliestDate;
    private double lat;
    private double lon;
    private String address;
    //正常签到开始时间与结束时间
    private String stipulateData;
    //type为1上班签到，为2下班签到
    private int type;// 1为上班签到，2为下班签到
    //status为1正常，3为迟到，4为早退，其他为异常
    private int status;
    //是否为范围外打卡
    private boolean isFoul;
    /**
     * The system recreates fragments through a public no-argument constructor; newInstance
     * attaches the arguments.
     */
    public SignInDialog() {
    }

    public static SignInDialog newInstance(Bundle bundle) {
        SignInDialog fragment = new SignInDialog();
        // initView reads every value from getArguments, so callers must pass a bundle.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置dialogFragment布局背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_sign_in_layout, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Back presses and outside taps cannot close the dialog; only the two buttons do.
        getDialog().setCancelable(false);
        tvSignInDate = view.findViewById(R.id.tv_signin_date);
        tvSignInAddress = view.findViewById(R.id.tv_signin_address);
        tvSignInType = view.findViewById(R.id.tv_signin_type);
        tvSignInStatus = view.findViewById(R.id.tv_signin_status);
        btnSignInCancel = view.findViewById(R.id.btn_signin_cancel);
        btnSignInConfirm = view.findViewById(R.id.btn_signin_confirm);
        btnSignInCancel.setOnClickListener(this);
        btnSignInConfirm.setOnClickListener(this);
        // These reads replace anything set through setLocation or setData. A missing string key
        // gives null and a missing number gives 0.
        address = getArguments().getString("address");
        stipulateData = getArguments().getString("stipulateData");
        atLetestDate = getArguments().getString("atLetestDate");
        atEarliestDate = getArguments().getString("atEarliestDate");
        lat = getArguments().getDouble("lat");
        lon = getArguments().getDouble("lon");
        type = getArguments().getInt("type");
        setNowAddress();
    }

    public SignInDialog setLocation(String address, double lat, double lon) {
        this.address = address;
        this.lat = lat;
        this.lon = lon;
        return this;
    }

    public SignInDialog setData(String stipulateData, int type) {
        this.stipulateData = stipulateData;
        this.type = type;
        return this;
    }

    private void setNowAddress() {
        // A non-positive latitude or longitude falls back to the shared GPSLocation fix. Only the
        // fix's address is copied; lat and lon keep the passed values that the listener later
        // receives. Example: lat 0 with a fix inside the polygon leaves isFoul false and shows the
        // fix's address.
        if (lat <= 0 || lon <= 0) {
            if (GPSLocation.mBDLocation != null) {
                if (GPSLocation.mBDLocation.getLatitude() <= 0 || GPSLocation.mBDLocation
                        .getLongitude() <= 0) {
                    isFoul = true;
                } else {
                    address = GPSLocation.mBDLocation.getAddress();
                    if (!InitData.isPolygonContainsPointByLat(GPSLocation.mBDLocation.getLatitude(),
                            GPSLocation.mBDLocation.getLongitude())) {
                        isFoul = true;
                    }
                }
            } else {
                isFoul = true;
            }
        } else {
            if (!InitData.isPolygonContainsPointByLat(lat,
                    lon)) {
                isFoul = true;
            }
        }
        // The out-of-range text takes priority over the address, and an empty address shows a
        // location-error text instead.
        tvSignInAddress.setText(Html.fromHtml(isFoul ? "<font color=red>不在范围内打卡</font>" : (TextUtils.isEmpty(address)?"获取定位地址异常":address)));
        setNowData();
    }

    private void setNowData() {
        String data = SignInUtil.getDate();
        tvSignInDate.setText(data);
        // 1 shows normal; 3, 4 and any other value show late, early-leave or abnormal text in red.
        status = SignInUtil.verifySignTime(type, data, stipulateData, atEarliestDate, atLetestDate);
        if (status == 1) {
            tvSignInStatus.setText("正常");
        } else {
            String statusStr = status == 3 ? "迟到" : (status == 4 ? "早退" : "异常");
            tvSignInStatus.setText(Html.fromHtml(setStyleRed(statusStr)));
        }
        tvSignInType.setText(type == 1 ? "上班" : (type == 2 ? "下班" : "无排班"));
    }

    private String setStyleRed(String content) {
        return "<font color=red>" + content + "</font>";
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_signin_confirm) {
            if (onDialogSignInListener != null) {
                // When address is empty, the label's current text, such as the out-of-range
                // message, is sent in its place.
                onDialogSignInListener.onDialogSignInListener(tvSignInDate.getText().toString(), TextUtils.isEmpty(address) ? tvSignInAddress.getText().toString() : address, type, status, isFoul,lat,lon);
            }
        }
        getDialog().dismiss();
    }

    private onDialogSignInListener onDialogSignInListener;

    public SignInDialog setOnDialogSignInListener(onDialogSignInListener onDialogSignInListener) {
        this.onDialogSignInListener = onDialogSignInListener;
        return this;
    }

    public interface onDialogSignInListener {
        void onDialogSignInListener(String currentSignInTime, String address, int type,
                                    int status, boolean fraud,double lat,double lon);
    }
}
