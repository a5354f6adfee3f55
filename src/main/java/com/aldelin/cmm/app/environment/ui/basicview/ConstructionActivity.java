/*
 * Shows and edits the basic details of a construction site. The details are held in a CompanyPlace
 * passed in the "basicInfo" extra, or in a new one when none is passed. onCreate runs setView to
 * read the intent and bind the views, and then initData to copy the entity into the form. The
 * start date picker stores its pick in begin and sets clickFirst, and the end date picker opens
 * only after that, bounded by the parsed start date. A save click checks the phone fields, writes
 * the form back into the entity, caches its request map and returns the entity as the result
 * before finishing.
 */
package com.aldelin.cmm.app.environment.ui.basicview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlace;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.util.RequestParams;
import com.aldelin.cmm.app.environment.util.TimeUtil;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;

public class ConstructionActivity extends MobileActivity implements View.OnClickListener {

    private EditItemView nameEdt;
    private EditItemView mMobileNo;
    private EditItemView phoneEdt;
    private EditItemView faxEdt;
    private EditItemView unitEdt;
    private EditItemView areaEdt;
    private EditItemView digEdt;
    private EditItemView fillEdt;
    private ButtonItemView startDate;
    private ButtonItemView endDate;
    private EditItemView remarksEdt;
    private TextView titleTxt;
    private Button saveBtn;

    /**
     * Start date string from the picker, parsed with yyyy-MM-dd as the end picker's bound. Only
     * the picker sets it, never initData.
     */
    private String begin;
    /**
     * Set once the start date picker has been opened. Together with a non-null begin, it unlocks
     * the end date picker.
     */
    private boolean clickFirst;
    protected String mClassId;
    /** 操作模式:添加 or update */
    protected Action mAction = Action.Add;
    /**
     * Entity edited in place and returned under the same "basicInfo" key it came in on.
     */
    protected CompanyPlace mdata;
    long lastClick;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_place_construction);
        setView();
        initData();
    }

    private void setView() {
        // Without an "action" extra, mAction is null and the form stays read-only.
        mAction = (Action)getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        mdata = (CompanyPlace)getIntent().getSerializableExtra("basicInfo");
        titleTxt = (TextView)findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button)findViewById(R.id.layout_environment_add_save);

        titleTxt.setText("基本信息");
        nameEdt = (EditItemView)findViewById(R.id.layout_place_baseinfo_com_usename);
        mMobileNo = (EditItemView)findViewById(R.id.layout_place_baseinfo_com_mobilephone);
        phoneEdt = (EditItemView)findViewById(R.id.layout_place_baseinfo_com_telephone);
        faxEdt = (EditItemView)findViewById(R.id.layout_place_baseinfo_com_fax);
        remarksEdt = (EditItemView)findViewById(R.id.place_remarks);
        unitEdt = (EditItemView)findViewById(R.id.place_construction_unit);
        areaEdt = (EditItemView)findViewById(R.id.place_construction_area);
        digEdt = (EditItemView)findViewById(R.id.place_construction_dig);
        fillEdt = (EditItemView)findViewById(R.id.place_construction_fill);
        startDate = (ButtonItemView)findViewById(R.id.place_construction_startdate);
        endDate = (ButtonItemView)findViewById(R.id.place_construction_enddate);
        setEnable(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }
    }

    private void initData() {
        // 若进入添加页面,则初始化空的实体类
        if (mdata == null) {
            mdata = new CompanyPlace();
        }
        nameEdt.setContent(mdata.getUserName());
        mMobileNo.setContent(mdata.getMobileNumber());
        phoneEdt.setContent(mdata.getTelePhone());
        faxEdt.setContent(mdata.getFaxNumber());
        // The unit field maps to the entity's area, while the area field maps to covered area.
        unitEdt.setContent(mdata.getArea());
        // Zero or missing numbers stay blank. The check uses the integer part, so a dig volume of
        // 0.5 is also left blank.
        if (mdata.getCoveredArea() != null && mdata.getCoveredArea().intValue() != 0)
            areaEdt.setContent(mdata.getCoveredArea().toString());
        if (mdata.getDigVolume() != null && mdata.getDigVolume().intValue() != 0)
            digEdt.setContent(mdata.getDigVolume().toString());
        if (mdata.getFillVolume() != null && mdata.getFillVolume().intValue() != 0)
            fillEdt.setContent(mdata.getFillVolume().toString());
        // Dates are shown through TimeUtil.dateFormat, and save writes the shown text back as it
        // is.
        startDate.setContent(TimeUtil.getTime(mdata.getBegintime(), TimeUtil.dateFormat));
        endDate.setContent(TimeUtil.getTime(mdata.getEndtime(), TimeUtil.dateFormat));
        remarksEdt.setContent(mdata.getRemarks());
    }

    /**
     * Checks are done here rather than in a separate validator. A filled mobile or phone field
     * that fails UnitPlaceUtil ends the save before anything is written, and the screen stays
     * open.
     */
    protected void save() {
        if (!TextUtils.isEmpty(mMobileNo.getContent())) {
            if (!UnitPlaceUtil.isMobilePhone(mMobileNo.getContent()))
                return;
        }
        if (!TextUtils.isEmpty(phoneEdt.getContent())) {
            if (!UnitPlaceUtil.isPhone(this, phoneEdt.getContent(), ""))
                return;
        }

        mdata.setUserName(nameEdt.getContent());
        mdata.setMobileNumber(mMobileNo.getContent());
        mdata.setTelePhone(phoneEdt.getContent());
        mdata.setFaxNumber(faxEdt.getContent());
        mdata.setArea(unitEdt.getContent());
        // Blank date or number fields leave the entity's earlier values in place instead of
        // clearing them.
        if (!TextUtils.isEmpty(startDate.getContent())) {
            mdata.setBegintime(startDate.getContent());
        }
        if (!TextUtils.isEmpty(endDate.getContent())) {
            mdata.setEndtime(endDate.getContent());
        }
        // Numbers are parsed by the BigDecimal constructor, so "12.5" becomes 12.5.
        if (!TextUtils.isEmpty(digEdt.getContent())) {
            mdata.setDigVolume(new BigDecimal(digEdt.getContent()));
        }
        if (!TextUtils.isEmpty(fillEdt.getContent())) {
            mdata.setFillVolume(new BigDecimal(fillEdt.getContent()));
        }
        if (!TextUtils.isEmpty(areaEdt.getContent())) {
            mdata.setCoveredArea(new BigDecimal(areaEdt.getContent()));
        }
        mdata.setRemarks(remarksEdt.getContent());
        // The request map is cached before the result is set and the activity finishes.
        HashMap<String, String> data = RequestParams.getAddUnitPlace(mdata);
        InformationDataCache.getInstance().putRequestData(data);
        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 设置控件是否可编辑
    private void setEnable(boolean enable) {
        nameEdt.setEnabled(enable);
        mMobileNo.setEnabled(enable);
        phoneEdt.setEnabled(enable);
        faxEdt.setEnabled(enable);
        unitEdt.setEnabled(enable);
        areaEdt.setEnabled(enable);
        digEdt.setEnabled(enable);
        fillEdt.setEnabled(enable);
        remarksEdt.setEnabled(enable);
        startDate.setEnabled(enable);
        endDate.setEnabled(enable);
    }

    @Override public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are rejected with a tip. Only accepted
        // clicks move lastClick.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.layout_environment_add_back) {
            finish();
        } else if (id == R.id.layout_environment_add_save) {
            save();
        } else if (id == R.id.place_construction_startdate) {
            new DatePickerWidget(this) {

                // Keeps the picked date as the end picker's bound, then sets it on the caller view
                // by reflection.
                @Override public void onDatePicked(String pickedDate, View pickerCall) {
                    begin = pickedDate;
                    Method method = null;
                    try {
                        // getDeclaredMethod sees only methods declared by the view's own runtime
                        // class. When the lookup or call throws, the error is logged and the shown
                        // text is not changed here.
                        method = pickerCall.getClass().getDeclaredMethod("setText", String.class);
                        method.setAccessible(true);
                        method.invoke(pickerCall, pickedDate);
                    } catch (Exception e) {
                        TQLogUtils.e(e);
                    }
                }
            }.setPickerCaller(startDate.getTextView())
             .notAllowTodayAfter()
             .onlyShowDay()
             .showDatePicker();
            // Set as soon as the picker is opened, whether or not a date is then picked, so the
            // end branch also checks begin.
            clickFirst = true;
        } else if (id == R.id.place_construction_enddate) {
            try {
                // The end picker needs a start date picked on this screen. A begin time loaded by
                // initData does not count, so editing an entry first requires picking a start
                // date.
                if (clickFirst && begin != null) {
                    // The start date is parsed with yyyy-MM-dd and passed as the first bound, with
                    // null as the second.
                    new DatePickerWidget(this).setPickerCaller(endDate.getTextView())
                                              .setAllowDate(
                                                      TimeUtils.getSimpleDateFormat("yyyy-MM-dd")
                                                               .parse(begin), null)
                                              .onlyShowDay()
                                              .showDatePicker();
                } else {
                    Tip.show("请先修改开始时间", false);
                }
            } catch (ParseException e) {
                TQLogUtils.e(e);
            }
        }
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    @Override public void onBackPressed() {
        // Pressing back goes through DialogUtil.showEixtDialog instead of finishing directly.
        DialogUtil.showEixtDialog(this);
    }
}
