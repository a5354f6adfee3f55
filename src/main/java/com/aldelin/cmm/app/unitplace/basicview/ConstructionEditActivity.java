/*
 * Edit form for a construction-site company place. bindData fills text and button items from the
 * record, showing start and end times as yyyy-MM-dd or empty when missing. dateClick lets the user
 * pick an end date only after a start date was picked in this session, and never earlier than that
 * start. validateParams checks only the optional mobile number.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBasicInfoActivity;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class ConstructionEditActivity extends UnitPlaceBasicInfoActivity {
    /**
     * clickFirst is set when the start picker opens and begin when a start date is picked; the end
     * picker needs both.
     */
    private boolean clickFirst = false;
    private String begin;
    private EditItemBox mMobileNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.place_construction;
    }
    /**
     * Handles both date buttons by view id; clicks on any other view do nothing.
     */
    public void dateClick(View v) {
        int id = v.getId();
        if (id == R.id.place_construction_startdate) {
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View v) {
                    begin = date;
                    try {
                        Class<?> clazz = v.getClass();
                        Method method = clazz.getDeclaredMethod("setText", String.class);
                        method.setAccessible(true);
                        method.invoke(v, date);
                    } catch (Exception e) {
                        TQLogUtils.e(e);
                    }

                }
            }.setPickerCaller(v).notAllowTodayAfter().onlyShowDay().showDatePicker();
            // Set as soon as the picker opens, even if it is dismissed, which is why the end
            // branch also tests begin.
            clickFirst = true;
        } else if (id == R.id.place_construction_enddate) {
            try {
                // begin is parsed as yyyy-MM-dd and used as the earliest allowed end date, with no
                // upper bound.
                if (clickFirst && begin != null) {
                    new DatePickerWidget(this).setPickerCaller(v)
                                              .setAllowDate(TimeUtils.getSimpleDateFormat("yyyy-MM-dd").parse(begin), null)
                                              .onlyShowDay()
                                              .showDatePicker();
                }else {
                    // Also shown when the record already has a start time but none was picked in
                    // this session.
                    Tip.show("请先修改开始时间", false);
                }
            } catch (ParseException e) {
              TQLogUtils.e(e);
            }
        }
    }

    @Override
    protected void bindData(CompanyPlace m, List<InputItem> items) {
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.place_scaleType, "企业类型"));
        if (m != null) {
            items.add(new TextInputItem(R.id.place_useName1, m.getUserName()));
            items.add(new TextInputItem(R.id.place_mobileNumber, m.getMobileNumber()));
            items.add(new TextInputItem(R.id.place_telePhone, m.getTelePhone()));
            items.add(new TextInputItem(R.id.place_faxNumber, m.getFaxNumber()));
            // The construction unit field is bound to the record's area value.
            items.add(new TextInputItem(R.id.place_construction_unit, m.getArea()));
            items.add(new ButtonInputItem(R.id.place_construction_startdate, m.getBegintime() != null ? TimeUtils.getDateAsString(m.getBegintime(), "yyyy-MM-dd") : ""));
            items.add(new ButtonInputItem(R.id.place_construction_enddate, m.getEndtime() != null ? TimeUtils.getDateAsString(m.getEndtime(), "yyyy-MM-dd") : ""));

            // "" + value turns null into the text "null", so a missing covered area, dig volume or
            // fill volume adds no item.
            String coveredArea = "" + m.getCoveredArea();
            if (coveredArea != null && !"null".equals(coveredArea)) {
                items.add(new TextInputItem(R.id.place_construction_area, coveredArea));
            }
            String digVolume = "" + m.getDigVolume();
            if (digVolume != null && !"null".equals(digVolume)) {
                items.add(new TextInputItem(R.id.place_construction_dig, digVolume));
            }
            String fillVolume = "" + m.getFillVolume();
            if (fillVolume != null && !"null".equals(fillVolume)) {
                items.add(new TextInputItem(R.id.place_construction_fill, fillVolume));
            }
            items.add(new TextInputItem(R.id.place_remarks, m.getRemarks()));
         }
    }

    @Override
    protected boolean validateParams(Map<String, String> params) {
        // The mobile number is optional; when filled it must be 11 characters and pass isMobile,
        // each failure with its own tip.
        if (!TextUtils.isEmpty(mMobileNo.getText())) {
            if (mMobileNo.getText().length() != 11) {
                Tip.show("移动电话位数不正确");
                return false;
            } else if (!isMobile(mMobileNo.getText())) {
                Tip.show("移动电话不合法");
                return false;
            }
        }
        // This second check through ActivityUtils.isMobile rejects a non-empty number without a
        // tip.
        String cellPhone = mMobileNo.getText();
        if (cellPhone.length() != 0 && !ActivityUtils.isMobile(cellPhone)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getViewConfigName() {
        return "ConstructionPlace";
    }

    
}
