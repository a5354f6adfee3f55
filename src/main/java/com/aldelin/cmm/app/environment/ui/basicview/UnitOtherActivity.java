/*
 * Shows the basic details of a unit held in a CompanyPlace and lets the user edit them. The
 * record, the action and a class id come from the launching Intent. onCreate binds the widgets
 * first and then fills them from the record. Fields backed by data dictionaries show a display
 * name but keep their numeric ids in activity fields, which are set either from the loaded record
 * or by the picker dialogs. On save, widget contents are copied back into the same record, a
 * request map built from it is stored in InformationDataCache, and the record is returned as the
 * "basicInfo" result with RESULT_OK.
 */
package com.aldelin.cmm.app.environment.ui.basicview;

import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldelin.cmm.app.environment.R;
import com.aldelin.cmm.app.environment.api.CompanyPlace;
import com.aldelin.cmm.app.environment.dialog.DialogUtil;
import com.aldelin.cmm.app.environment.dialog.OnMyItemClickListener;
import com.aldelin.cmm.app.environment.util.RequestParams;
import com.aldelin.cmm.app.environment.util.TimeUtil;
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.SwitchItemView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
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
import java.util.List;

/**
 * 其他实有单位的基本信息页面
 */
public class UnitOtherActivity extends MobileActivity implements View.OnClickListener {

    /**
     * The record being edited; save() writes the form back into this same object and returns it.
     */
    protected CompanyPlace mdata;
    private TextView titleTxt;
    private EditItemView nameEdt, mMobileNo, phoneEdt, faxEdt;
    private EditItemView registeredCapitalEdt, areaEdt, addressEdt, countEdt, generalManageEdt, generalMenteEdt, partyCountEdt, registCapitalEdt, licenseNoEdt, orgCodeEdt, remarksEdt;
    private ButtonItemView natureBtn, startDate, endDate, managementlevel, firelevel, scaleTypeBtn;
    private Button saveBtn;
    private SwitchItemView mHasLicense;
    /**
     * Selected dictionary ids for the four picker fields. They start at 0, are filled by initData
     * from the record or by a dialog choice, and save() sends them as bare PropertyDict ids.
     */
    private long scaleTypeId, natureId, managementlevelId, firelevelId;
    /**
     * Start date string from the last date picked in the start picker; the end picker parses it as
     * yyyy-MM-dd to set its earliest allowed date.
     */
    private String begin;
    /**
     * Licence flag as 1 or 0, kept in step with the switch by its listener and first loaded by
     * hasLincese; save() writes it back unchanged.
     */
    private int hasLicense;
    protected String mClassId;
    /**
     * getSerializableExtra returns null when the Intent lacks "action", so this Add default is
     * replaced by null in that case and the form stays read-only.
     */
    protected Action mAction = Action.Add;
    protected DataDictionaryCache dataDictionaryCache;
    /**
     * Becomes true once the start-date picker has been opened; together with begin it gates the
     * end-date picker.
     */
    private boolean clickFirst = false;
    /**
     * Time of the last click onClick accepted, in milliseconds; starting at 0 lets the first click
     * through.
     */
    long lastClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_place_unitother);
        // setView must run before initData, because initData writes into the widgets and reads the
        // record that setView takes from the Intent.
        setView();
        initData();
    }

    private void setView() {
        dataDictionaryCache = new DataDictionaryCache(UnitOtherActivity.this);
        // Add and Edit enable the form below; any other value, including null, leaves every listed
        // widget disabled.
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        mdata = (CompanyPlace) getIntent().getSerializableExtra("basicInfo");
        titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
        titleTxt.setText("基本信息");

        nameEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_usename);
        mMobileNo = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_mobilephone);
        phoneEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_telephone);
        faxEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_fax);
        registeredCapitalEdt = (EditItemView) findViewById(R.id.place_unitother_registered_capital);
        areaEdt = (EditItemView) findViewById(R.id.place_unitother_area);
        addressEdt = (EditItemView) findViewById(R.id.place_unitother_general_storage);
        countEdt = (EditItemView) findViewById(R.id.place_unitother_count);
        generalManageEdt = (EditItemView) findViewById(R.id.place_unitother_general_manage);
        generalMenteEdt = (EditItemView) findViewById(R.id.place_unitother_general_mente);

        natureBtn = (ButtonItemView) findViewById(R.id.place_unitother_economic_nature);
        startDate = (ButtonItemView) findViewById(R.id.place_unitother_begintime);
        endDate = (ButtonItemView) findViewById(R.id.place_unitother_endtime);
        managementlevel = (ButtonItemView) findViewById(R.id.place_unitother_managementlevel);
        firelevel = (ButtonItemView) findViewById(R.id.place_unitother_firelevel);
        scaleTypeBtn = (ButtonItemView) findViewById(R.id.layout_place_baseinfo_scale_type);
        partyCountEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_count);
        registCapitalEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_registcapital);
        licenseNoEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_no);
        orgCodeEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_orgcode);
        mHasLicense = (SwitchItemView) findViewById(R.id.layout_place_baseinfo_license_sw);

        remarksEdt = (EditItemView) findViewById(R.id.place_remarks);

        // Disables everything first, so only Add or Edit re-enables the fields and shows the save
        // button.
        setEnable(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }
        // The switch updates only the hasLicense field; the record is not touched until save().
        mHasLicense.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckSwitchButton checkSwitchButton, boolean isChecked) {
                if (isChecked) {
                    hasLicense = 1;
                } else {
                    hasLicense = 0;
                }
            }
        });
    }

    /**
     * A missing record is replaced by an empty CompanyPlace, so save() on a new unit builds a
     * fresh record instead of failing on null.
     */
    private void initData() {
        if (mdata == null) {
            mdata = new CompanyPlace();
        }
        nameEdt.setContent(mdata.getUserName());
        mMobileNo.setContent(mdata.getMobileNumber());
        phoneEdt.setContent(mdata.getTelePhone());
        faxEdt.setContent(mdata.getFaxNumber());
        // Left blank when the capital is null or its integer part is 0.
        if (mdata.getRegisteredCapitalNo() != null && mdata.getRegisteredCapitalNo().intValue() != 0) {
            registeredCapitalEdt.setContent(mdata.getRegisteredCapitalNo().toString());
        }
        // The id is assigned inside the condition, so natureId keeps the stored id even when the
        // dictionary has no matching entry; the button then stays blank, but save() still sends
        // the original id back. The three blocks below work the same way.
        if (mdata.getEconomicNature() != null &&
                (natureId = mdata.getEconomicNature().getId())!= 0) {
            PropertyDict propertyDict = dataDictionaryCache
                    .getDataDictionaryAndLoad("实有企业_经济性质").getPropertyDictIfExist(natureId);
            String content;
            if (propertyDict != null) {
                content = propertyDict.getDisplayName();
                natureBtn.setContent(content);
            }
        }
        // Both dates are formatted with TimeUtil.dateFormat for display; save() writes back
        // whatever text the date buttons then hold.
        startDate.setContent(TimeUtil.getTime(mdata.getBegintime(), TimeUtil.dateFormat));
        endDate.setContent(TimeUtil.getTime(mdata.getEndtime(), TimeUtil.dateFormat));
        areaEdt.setContent(mdata.getArea());
        addressEdt.setContent(mdata.getGeneralStorage());
        // A count of 0 is shown as an empty field rather than "0"; the party count below is
        // handled the same way.
        if (mdata.getCountNo() != 0L) {
            countEdt.setContent(mdata.getCountNo() + "");
        }
        generalManageEdt.setContent(mdata.getGeneralManage());
        if (mdata.getManagementLevel() != null &&
                (managementlevelId = mdata.getManagementLevel().getId()) != 0) {
            PropertyDict propertyDict= dataDictionaryCache
                    .getDataDictionaryAndLoad("实有企业_管理级别").getPropertyDictIfExist(managementlevelId);
            String content;
            if (propertyDict != null) {
                content = propertyDict.getDisplayName();
                managementlevel.setContent(content);
            }
        }
        generalMenteEdt.setContent(mdata.getGeneralMente());
        if (mdata.getFireLevel() != null &&
                (firelevelId = mdata.getFireLevel().getId()) != 0) {
            PropertyDict propertyDict = dataDictionaryCache
                    .getDataDictionaryAndLoad("实有企业_消防级别").getPropertyDictIfExist(firelevelId);
            String content;
            if (propertyDict != null) {
                content = propertyDict.getDisplayName();
                firelevel.setContent(content);
            }
        }
        if (mdata.getScaleType() != null &&
                (scaleTypeId = mdata.getScaleType().getId()) != 0) {
            PropertyDict propertyDict = dataDictionaryCache
                    .getDataDictionaryAndLoad("企业类型").getPropertyDictIfExist(scaleTypeId);
            String content;
            if (propertyDict != null) {
                content = propertyDict.getDisplayName();
                scaleTypeBtn.setContent(content);
            }
        }
        if (mdata.getPartyCountNumber() != 0L) {
            partyCountEdt.setContent(mdata.getPartyCountNumber() + "");
        }
        if (mdata.getRegisteredCapital() != null && mdata.getRegisteredCapital().intValue() != 0) {
            registCapitalEdt.setContent(mdata.getRegisteredCapital().toString());
        }
        // hasLincese also seeds the hasLicense field, so an untouched switch saves the loaded
        // value.
        mHasLicense.setSwitchState(hasLincese(mdata));
        licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
        orgCodeEdt.setContent(mdata.getOrgCode());
        remarksEdt.setContent(mdata.getRemarks());
    }

    /**
     * Returns true only when the record is non-null and its flag equals 1; as a side effect it
     * copies the flag into hasLicense. A null record or a null flag returns false and leaves the
     * field as it was.
     */
    private boolean hasLincese(CompanyPlace info) {
        if (info != null && info.getHasLicense() != null) {
            hasLicense = info.getHasLicense();
            return hasLicense == 1 ? true : false;
        }
        return false;
    }

    /**
     * Fields are copied in order, so if a capital fails to parse, the values set before that point
     * are already written into mdata even though the save stops.
     */
    protected void save() {
        mdata.setUserName(nameEdt.getContent());
        mdata.setMobileNumber(mMobileNo.getContent());
        mdata.setTelePhone(phoneEdt.getContent());
        mdata.setFaxNumber(faxEdt.getContent());
        // An empty field leaves the previous capital untouched. Non-numeric text shows a tip and
        // stops the save, so the input stays on screen.
        if (!TextUtils.isEmpty(registeredCapitalEdt.getContent())) {
            try {
                mdata.setRegisteredCapitalNo(new BigDecimal(registeredCapitalEdt.getContent()));
            } catch (NumberFormatException e) {
                Tip.show("注册资本格式不正确", false);
                return;
            }
        }
        // The id is 0 when nothing was loaded or picked; the record then gets a PropertyDict whose
        // id is 0 instead of null.
        PropertyDict natureType = new PropertyDict();
        natureType.setId(natureId);
        mdata.setEconomicNature(natureType);
        // An empty date button keeps the record's previous date instead of clearing it.
        if (!TextUtils.isEmpty(startDate.getContent())) {
            mdata.setBegintime(startDate.getContent());
        }
        if (!TextUtils.isEmpty(endDate.getContent())) {
            mdata.setEndtime(endDate.getContent());
        }
        mdata.setArea(areaEdt.getContent());
        mdata.setGeneralStorage(addressEdt.getContent());
        // The count is converted only when text is present; the party count below is passed to
        // UnitPlaceUtil.toLong even when empty.
        if (!TextUtils.isEmpty(countEdt.getContent())) {
            mdata.setCountNo(UnitPlaceUtil.toLong(countEdt.getContent()));
        }
        mdata.setGeneralManage(generalManageEdt.getContent());
        PropertyDict manageLevel = new PropertyDict();
        manageLevel.setId(managementlevelId);
        mdata.setManagementLevel(manageLevel);
        mdata.setGeneralMente(generalMenteEdt.getContent());
        PropertyDict fireLevel = new PropertyDict();
        fireLevel.setId(firelevelId);
        mdata.setFireLevel(fireLevel);
        PropertyDict scaleTypeInfo = new PropertyDict();
        scaleTypeInfo.setId(scaleTypeId);
        mdata.setScaleType(scaleTypeInfo);
        mdata.setPartyCountNumber(UnitPlaceUtil.toLong(partyCountEdt.getContent()));
        if (!TextUtils.isEmpty(registCapitalEdt.getContent())) {
            try {
                mdata.setRegisteredCapital(new BigDecimal(registCapitalEdt.getContent()));
            } catch (NumberFormatException e) {
                Tip.show("注册资本格式不正确", false);
                return;
            }
        }
        // The licence number and org code are saved whatever the switch state is.
        mdata.setHasLicense(hasLicense);
        mdata.setBusinessLicenseNo(licenseNoEdt.getContent());
        mdata.setOrgCode(orgCodeEdt.getContent());
        mdata.setRemarks(remarksEdt.getContent());
        // The request map is cached for later submission, and the same record goes back to the
        // caller under "basicInfo".
        HashMap<String, String> map = RequestParams.getAddUnitPlace(mdata);
        InformationDataCache.getInstance().putRequestData(map);
        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Rejects any click within 1000 ms of the last accepted one. With clicks at 5000, 5800 and
        // 6100 ms, the second is rejected and, since lastClick is not updated on a rejection, the
        // third (1100 ms after 5000) is accepted.
        if ((System.currentTimeMillis() - lastClick) <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        // Back finishes without saving; save runs only when validateParams passes.
        if (id == R.id.layout_environment_add_back) {
            finish();
        } else if (id == R.id.layout_environment_add_save) {
            if (validateParams()) {
                save();
            }
        } else if (id == R.id.layout_place_baseinfo_scale_type) {
            showScaleType();
        } else if (id == R.id.place_unitother_economic_nature) {// 点击经济性质
            showNature();
        } else if (id == R.id.place_unitother_begintime) {// 开始时间
            // An anonymous subclass records the picked date in begin before writing it to the
            // start button's TextView. getDeclaredMethod sees only methods declared on that
            // TextView's own runtime class, not inherited ones, and any failure is only logged.
            DatePickerWidget dateWidget = new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String date, View pickerCaller) {
                    UnitOtherActivity.this.begin = date;
                    try {
                        // 通过反射把选中的日期写回触发控件
                        Method callerInvoke = pickerCaller.getClass().getDeclaredMethod("setText", String.class);
                        callerInvoke.setAccessible(true);
                        callerInvoke.invoke(pickerCaller, date);
                    } catch (Exception e) {
                        TQLogUtils.e(e);
                    }
                }
            }.setPickerCaller(startDate.getTextView());
            dateWidget.notAllowTodayAfter()
                    .onlyShowDay()
                    .showDatePicker();
            // Set when the picker opens, not when a date is chosen, so the end picker also needs
            // begin to be non-null.
            clickFirst = true;
        } else if (id == R.id.place_unitother_endtime) {// 结束时间
            // The end picker opens only after a start date has been picked in this session. It
            // only allows dates from begin onward. begin must be in yyyy-MM-dd form; otherwise
            // parse throws, the error is logged and no picker is shown.
            try {
                if (clickFirst && begin != null) {
                    DatePickerWidget dateWidget = new DatePickerWidget(this)
                            .setPickerCaller(endDate.getTextView())
                            .setAllowDate(TimeUtils.getSimpleDateFormat("yyyy-MM-dd").parse(begin), null)
                            .onlyShowDay();
                    dateWidget.showDatePicker();
                } else {
                    Tip.show("请先修改开始时间", false);
                }
            } catch (ParseException e) {
                TQLogUtils.e(e);
            }
        } else if (id == R.id.place_unitother_managementlevel) {// 管理级别
            showManage();
        } else if (id == R.id.place_unitother_firelevel) {// 消防级别
            showFire();
        }
        // Runs for every accepted click, including back and save after finish().
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    @Override
    public void onBackPressed() {
        // Back goes through an exit dialog instead of closing the page directly.
        DialogUtil.showEixtDialog(this);
    }

    /**
     * scaleTypeBtn is not in this list, so its enabled state is left to the layout.
     */
    private void setEnable(boolean isEnable) {
        nameEdt.setEnabled(isEnable);
        mMobileNo.setEnabled(isEnable);
        phoneEdt.setEnabled(isEnable);
        faxEdt.setEnabled(isEnable);
        registeredCapitalEdt.setEnabled(isEnable);
        areaEdt.setEnabled(isEnable);
        addressEdt.setEnabled(isEnable);
        countEdt.setEnabled(isEnable);
        generalManageEdt.setEnabled(isEnable);
        generalMenteEdt.setEnabled(isEnable);
        partyCountEdt.setEnabled(isEnable);
        registCapitalEdt.setEnabled(isEnable);
        licenseNoEdt.setEnabled(isEnable);
        orgCodeEdt.setEnabled(isEnable);
        natureBtn.setEnabled(isEnable);
        startDate.setEnabled(isEnable);
        endDate.setEnabled(isEnable);
        managementlevel.setEnabled(isEnable);
        firelevel.setEnabled(isEnable);
        mHasLicense.setEnabled(isEnable);
        remarksEdt.setEnabled(isEnable);
    }

    /**
     * 规模类型
     */
    private void showScaleType() {
        // The same list instance is captured by the callback, so the clicked position indexes
        // exactly the entries shown in the dialog.
        final List<PropertyDict> scaleTypeList = dataDictionaryCache.getDataDictionaryAndLoad("企业类型").getData();
        DialogUtil.showDialogDict(this, scaleTypeList, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Display text and id are updated together, so the saved id always matches what
                // the button shows; the three pickers below follow the same pattern.
                scaleTypeBtn.setContent(scaleTypeList.get(position).getDisplayName());
                scaleTypeId = scaleTypeList.get(position).getId();
            }
        });
    }

    /**
     * 经济性质
     */
    private void showNature() {
        final List<PropertyDict> natureList = dataDictionaryCache.getDataDictionaryAndLoad("实有企业_经济性质").getData();
        DialogUtil.showDialogDict(this, natureList, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                natureBtn.setContent(natureList.get(position).getDisplayName());
                natureId = natureList.get(position).getId();
            }
        });
    }

    /**
     * 管理级别
     */
    private void showManage() {
        final List<PropertyDict> manageList = dataDictionaryCache.getDataDictionaryAndLoad("实有企业_管理级别").getData();
        DialogUtil.showDialogDict(this, manageList, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                managementlevel.setContent(manageList.get(position).getDisplayName());
                managementlevelId = manageList.get(position).getId();
            }
        });
    }

    /**
     * 消防级别
     */
    private void showFire() {
        final List<PropertyDict> fireList = dataDictionaryCache.getDataDictionaryAndLoad("实有企业_消防级别").getData();
        DialogUtil.showDialogDict(this, fireList, new OnMyItemClickListener() {
            @Override
            public void onItemClick(int position) {
                firelevel.setContent(fireList.get(position).getDisplayName());
                firelevelId = fireList.get(position).getId();
            }
        });
    }

    /**
     * Checks run in order and the first failure returns false, which stops save(). Empty mobile
     * and phone fields pass; the mobile and phone checks here show no message of their own.
     */
    protected boolean validateParams() {
        if (!TextUtils.isEmpty(mMobileNo.getContent()) && !UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {
            return false;
        }
        // 座机号码校验
        if (!TextUtils.isEmpty(phoneEdt.getContent())
                && !UnitPlaceUtil.isPhone(this, phoneEdt.getContent(), "")) {
            return false;
        }
        // 注册号长度须为6-20位
        String licenseNo = licenseNoEdt.getContent();
        // Lengths 6 and 20 both pass; a 5-character number shows the business_error tip and blocks
        // saving.
        if (!TextUtils.isEmpty(licenseNo)
                && (licenseNo.length()< 6
                || licenseNo.length()>20
        ) )
        {
        Tip.show(R.string.business_error, false);
        return false;
    }
    return true;
    }
        }
