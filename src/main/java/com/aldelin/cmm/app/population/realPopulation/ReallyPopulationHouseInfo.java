/*
 * Edits the house details of a person record: it binds a RentalHouse's fields to form inputs,
 * checks the phone, date, room-count and rent fields before saving, and returns the house object
 * to the caller. A second block of rental-management fields is shown, bound and submitted only
 * when the member has the householdStaffXCManage permission and the screen was opened with the
 * matching moduleKey; isHoldStaff carries that choice to every method. The housing management
 * level and its sub-categories are picked in a two-step dialog. Names and ids are converted
 * through two data dictionaries, and the result is written into the shared InformationDataCache
 * request map.
 */
package com.aldelin.cmm.app.population.realPopulation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReallyPopulationHouseInfo extends BasicEditPageActivity<MCountrymen> {
    /**
     * Registration date picked in this activity, as the picker's "yyyy-MM-dd" string; the
     * rental-date picker refuses to open while it is null. Only the registration-date picker
     * assigns it.
     */
    private String mWorkTime = null;

    protected DatePickerWidget mDatePicker;
    protected DataDictionaryCache mDataDictionaryCache;
    private ButtonItemBox mLevelManageButton;

    /**
     * Maps each management-level display name to its sub-category display names; built lazily the
     * first time the level dialog opens and reused afterwards.
     */
    private Map<String, List<String>> mLevelManageMap = new HashMap<String, List<String>>();
    /**
     * Display name of the level chosen in the first dialog; read when the second dialog is
     * confirmed to look up levelID.
     */
    private String selectBigC;
    /**
     * Sub-category names confirmed in the last dialog; when non-empty, putSpecialParms converts
     * these names to ids instead of sending houseLevelType.
     */
    private List<String> mSelectItemList = new ArrayList<String>();
    /**
     * Level dictionary id as a string; taken from the loaded house in bindData and replaced on
     * dialog confirmation, then sent as houseInfo.houseManagementLevel.id.
     */
    private String levelID;
    /**
     * True only when the moduleKey extra equals the literal compared in onCreate; together with
     * the permission it gates the extra rental-management section everywhere.
     */
    private boolean isHoldStaff = false;
    /**
     * Comma-joined sub-categories: the record's id string after bindData, but display names after
     * a dialog confirmation; it is sent only while mSelectItemList is empty.
     */
    private String houseLevelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.house_info);
        mDatePicker = new DatePickerWidget(this);
        mDataDictionaryCache = DataDictionaryCache.getInstance();
        // isHoldStaff is decided before super.onCreate so that overrides reached from the base
        // class's creation already see its final value.
        if (getIntent().hasExtra("moduleKey")) {
            String mDataKey = getIntent().getStringExtra("moduleKey");
            if (!TextUtils.isEmpty(mDataKey) && "户籍人口".equals(mDataKey)) {
                isHoldStaff = true;
            }
        }
        super.onCreate(savedInstanceState);
        // After the base setup, the house-code row is forced visible and the address input is
        // disabled, then initView wires the permission-gated section.
        findViewById(R.id.hi_houseCode).setVisibility(View.VISIBLE);
        findViewById(R.id.nowAssertAddress).setEnabled(false);
        initView();
    }

    @Override
    protected void setHideRedPoint(boolean isHideRedPoint) {
        super.setHideRedPoint(isHideRedPoint);
        // The red required mark on the address follows the base flag inverted: hiding red points
        // makes the address optional.
        EditItemBox mUrbanAddressInput = ((EditItemBox) findViewById(R.id.nowAssertAddress));
        mUrbanAddressInput.setRequire(!isHideRedPoint);
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> inputItems = new ArrayList<InputItem>();
        // A new RentalHouse stands in when none was supplied, so bindData never reads from null
        // and every field starts empty.
        if (mHouse == null) {
            mHouse = new RentalHouse();
        }
        bindData(mHouse, inputItems);
        return inputItems;
    }

    /**
     * Shows the rental detail layout while the rental switch is checked and removes it from layout
     * (GONE) when unchecked; the id check limits it to that one switch.
     */
    private CompoundButton.OnCheckedChangeListener rentalHouse = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.hi_isRentalHouse) {
                LinearLayout rentalHouseInfo = (LinearLayout) findViewById(R.id.ly_isRentalHouse);
                if (isChecked) {
                    rentalHouseInfo.setVisibility(View.VISIBLE);
                } else {
                    rentalHouseInfo.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Adds one input item per house field, keyed by view id, to the list the base class uses to
     * fill the form. Text fields receive the raw getter values, and dictionary-backed fields use
     * DataDictionaryInputItem with the dictionary name shown, pre-selecting the stored entry. The
     * rental switch gets the listener that toggles the rental detail layout.
     */
    public void bindData(RentalHouse house, List<InputItem> inputItems) {
        inputItems.add(new TextInputItem(R.id.nowAssertAddress, house.getAddress()));
        inputItems.add(new TextInputItem(R.id.hi_houseCode, house.getHouseCode()));
        inputItems.add(new TextInputItem(R.id.hi_name, house.getName()));
        inputItems.add(new TextInputItem(R.id.hi_certificateNumbe, house.getCertificateNumbe()));
        inputItems.add(new TextInputItem(R.id.hi_propertyPersonMobile, house.getPropertyPersonMobile()));
        inputItems.add(new TextInputItem(R.id.hi_propertyPersonTel, house.getPropertyPersonTel()));
        CheckInputItem checkInputItem = new CheckInputItem(R.id.hi_isRentalHouse);
        checkInputItem.setChecked(house.getIsRentalHouse());
        checkInputItem.setOnCheckedChangeListener(rentalHouse);
        inputItems.add(checkInputItem);
        inputItems.add(new TextInputItem(R.id.hi_rentalPerson, house.getRentalPerson()));
        inputItems.add(new TextInputItem(R.id.hi_rentalMobileNumber, house.getRentalMobileNumber()));
        inputItems.add(new TextInputItem(R.id.hi_lessorAddress, house.getLessorAddress()));
        inputItems.add(new TextInputItem(R.id.hi_mark, house.getRemark()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hi_houseUses, "房屋用途")
                .setSelectedDict(house.getHouseUses()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hi_propertyTypes, "产权类型")
                .setSelectedDict(house.getPropertyTypes()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hi_certificateType, "证件类型")
                .setSelectedDict(house.getCertificateType()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hi_rentalType, "出租房类别")
                .setSelectedDict(house.getRentalType()));
        inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hi_rentalHouseProperty, "出租房性质")
                .setSelectedDict(house.getRentalHouseProperty()));

        // The rental-management fields are bound only under the same permission and isHoldStaff
        // test used by initView, validateSpecialPrams and putSpecialParms, so the four methods
        // agree on which fields exist.
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && isHoldStaff) {
            mLevelManageButton = (ButtonItemBox) findViewById(R.id.houseManagementLevel);
            mLevelManageButton.setOnClickListener(this);
            PropertyDict h = house.getHouseManagementLevel();
            String houseLevel = "";
            if (h != null) {
                // The level button shows "levelName—>subNames"; the sub-names come from converting
                // the stored id list, e.g. ids "5,7" become "A,B" if those are their display
                // names. When the house has no level, the button text is left as the layout gives
                // it.
                houseLevel = mDataDictionaryCache.getDataDictionary("房屋管理等级").getPropertyDictIfExist(house.getHouseManagementLevel().getId()).getDisplayName();
                levelID = house.getHouseManagementLevel().getId() + "";//等级Id
                String houseLevelType1 = "";
                if (house.getHouseLevelType() != null) {
                    houseLevelType1 = getLevelStr(house.getHouseLevelType());
                    houseLevelType = house.getHouseLevelType();
                }
                mLevelManageButton.setText(houseLevel + "—>" + houseLevelType1);
            }
            inputItems.add(new TextInputItem(R.id.houseAddress, house.getHouseAddress()));
            inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.hiddenDangerType, "隐患类型")
                    .setSelectedDict(house.getHiddenDangerType()));
            inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.lessorType, "出租人类型")
                    .setSelectedDict(house.getLessorType()));
            inputItems.add(new TextInputItem(R.id.houseFileNum, house.getHouseFileNum()));
            inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.rentalCertificateType, "证件类型")
                    .setSelectedDict(house.getRentalCertificateType()));
            inputItems.add(new TextInputItem(R.id.rentalCertificateNumbe, house.getRentalCertificateNumbe()));
            inputItems.add(new TextInputItem(R.id.lessorAddress, house.getLessorAddress()));
            inputItems.add(new DataDictionaryInputItem(mFactory, this, R.id.mangerTypes, "管理类别")
                    .setSelectedDict(house.getMangerTypes()));
            inputItems.add(new TextInputItem(R.id.registDate, house.getRegistDate()));
            inputItems.add(new TextInputItem(R.id.lessorDate, house.getLessorDate()));
            inputItems.add(new TextInputItem(R.id.expireDate, house.getExpireDate()));
            // Numeric room count and rent become strings, with null shown as an empty field rather
            // than the text "null".
            inputItems.add(new TextInputItem(R.id.roomNumber, house.getRoomNumber() != null ? house.getRoomNumber() + "" : ""));
            inputItems.add(new TextInputItem(R.id.rentMonth, house.getRentMonth() != null ? house.getRentMonth() + "" : ""));
            inputItems.add(new TextInputItem(R.id.hiddenRectification, house.getHiddenRectification()));
            CheckInputItem isSign = new CheckInputItem(R.id.isSignGuarantee);
            // The three safety switches are stored as numbers; only the value 1 turns a switch on,
            // any other value leaves it off.
            isSign.setChecked(house.getIsSignGuarantee() == 1);
            inputItems.add(isSign);
            //安全通道
            CheckInputItem isSafety = new CheckInputItem(R.id.isSafetyChannel);
            isSafety.setChecked(house.getIsSafetyChannel() == 1);
            inputItems.add(isSafety);
            //防火通道
            CheckInputItem isFire = new CheckInputItem(R.id.isFireChannels);
            isFire.setChecked(house.getIsFireChannels() == 1);
            inputItems.add(isFire);

        }

    }

    private void initView() {
        // Same gate as bindData: with access, the date and certificate buttons get click handling
        // and both rental-management layouts are shown; without it both layouts are GONE, so their
        // inputs cannot be seen or edited.
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && isHoldStaff) {
            mLevelManageButton = (ButtonItemBox) findViewById(R.id.houseManagementLevel);
            mLevelManageButton.setOnClickListener(this);

            findViewById(R.id.expireDate).setOnClickListener(this);
            findViewById(R.id.lessorDate).setOnClickListener(this);
            findViewById(R.id.registDate).setOnClickListener(this);
            findViewById(R.id.rentalCertificateNumbe).setOnClickListener(this);
            // In view-only mode the level button and the three switches are disabled so the record
            // cannot be changed.
            if (mAction == Action.View) {
                mLevelManageButton.setEnabled(false);
                findViewById(R.id.isSignGuarantee).setEnabled(false);
                findViewById(R.id.isSafetyChannel).setEnabled(false);
                findViewById(R.id.isFireChannels).setEnabled(false);
            }
            findViewById(R.id.layout_XC).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_house_XC).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_XC).setVisibility(View.GONE);
            findViewById(R.id.layout_house_XC).setVisibility(View.GONE);
        }

    }

    @Override
    protected void putSaveBackData(Intent resultData) {
        super.putSaveBackData(resultData);
        // The house edited here travels back under the "house" extra in addition to whatever the
        // base class puts in the result.
        resultData.putExtra("house", mHouse);
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_homeinfo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lessorDate) {
            // The rental date depends on the registration date, so a prompt is shown until that
            // picker has set mWorkTime.
            if (mWorkTime == null) {
                Tip.show("请先选择登记日期！", false);
            } else {
                try {
                    // mWorkTime is parsed in the same "yyyy-MM-dd" format and passed as the first
                    // setAllowDate bound with null as the second; on a parse error the exception
                    // is logged and no picker opens.
                    final Date workDate = TimeUtils.getSimpleDateFormat("yyyy-MM-dd").parse(mWorkTime);

                    new DatePickerWidget(this) {
                        @Override
                        public void onDatePicked(String dateTime, View v) {
                            ((ButtonItemBox) v).setText(dateTime);
                        }
                    }.setPickerCaller(v)
                            .setAllowDate(workDate, null).onlyShowDay().showDatePicker();
                } catch (ParseException e) {
                    TQLogUtils.e(e);
                }
            }
        } else if (id == R.id.registDate) {
            // A fresh picker whose callback stores the chosen date in mWorkTime before showing it,
            // so a later rental-date pick uses it; notAllowTodayAfter keeps it from being after
            // today.
            new DatePickerWidget(this) {
                @Override
                public void onDatePicked(String dateTime, View v) {
                    ReallyPopulationHouseInfo.this.mWorkTime = dateTime;
                    ((ButtonItemBox) v).setText(dateTime);
                }
            }.setPickerCaller(v).notAllowTodayAfter().onlyShowDay().showDatePicker();
        } else if (id == R.id.expireDate) {
            // The expiry date reuses the shared picker with no date bound, unlike the two other
            // date fields.
            mDatePicker.setPickerCaller(v).onlyShowDay().showDatePicker();
        } else if (id == R.id.rentalCertificateNumbe) {
            // The ID-number input screen opens only when the certificate type shows the literal
            // compared here; for other types a click does nothing. The listener writes the
            // returned number into the button.
            if(((ButtonItemBox) $(R.id.rentalCertificateType)).getContent().equals("身份证")) {
                final ButtonItemBox rentalCertificateNumbe = (ButtonItemBox) $(R.id.rentalCertificateNumbe);
                InputIdNumActivity.startActivity(this,
                        rentalCertificateNumbe.getText(), false, new InputIdNumActivity.InputNumFinishListener(){
                            @Override
                            public void onFinish(String idNum) {
                                rentalCertificateNumbe.setText(idNum);
                            }
                        });
            }
        } else if (id == R.id.houseManagementLevel) {
            showLevelManageWidget(v);
        }
    }

    @Override
    protected boolean validateSpecialPrams() {
        // Each phone field is checked only when non-empty, against a pattern accepting an 11-digit
        // mobile number with a listed prefix, e.g. 13812345678, or a landline written as area code
        // and number, e.g. 010-12345678. The first failure shows the error tip and stops the save.
        String teRentalMobile = ((EditItemBox) $(R.id.hi_rentalMobileNumber)).getText();//联系方式
        String teNumberTel = ((EditItemBox) $(R.id.hi_propertyPersonTel)).getText();//固定电话
        String teNumber = ((EditItemBox) $(R.id.hi_propertyPersonMobile)).getText();//移动电话

        if (!Util.isEmpty(teRentalMobile) && !ActivityUtils.isConsistentRegularExpression(teRentalMobile,
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            Tip.show(R.string.error_number);
            return false;
        }
        if (!Util.isEmpty(teNumberTel) && !ActivityUtils.isConsistentRegularExpression(teNumberTel,
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            Tip.show(R.string.error_number);
            return false;
        }
        if (!Util.isEmpty(teNumber) && !ActivityUtils.isConsistentRegularExpression(teNumber,
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            Tip.show(R.string.error_number);
            return false;
        }
        // The date, room and rent checks run only for the permission-gated section, and each date
        // check runs only when the dates it compares are filled; the tip names the order required.
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && isHoldStaff) {
            String expireDate = ((ButtonItemBox) $(R.id.expireDate)).getText();//到期日期
            String registDate = ((ButtonItemBox) $(R.id.registDate)).getText();//登记日期
            String lessorDate = ((ButtonItemBox) $(R.id.lessorDate)).getText();//出租日期
            String roomNumber = ((EditItemBox) $(R.id.roomNumber)).getText();//间数
            String rentMonth = ((EditItemBox) $(R.id.rentMonth)).getText();//租金

            if (!Util.isEmpty(registDate) && !Util.isEmpty(lessorDate) && !mDatePicker.vildTime(null, lessorDate, registDate)) {
                Tip.show("登记日期要在出租时间之前");
                return false;
            }
            if (!Util.isEmpty(expireDate) && (!Util.isEmpty(lessorDate)) && !mDatePicker.vildTime(null, expireDate, lessorDate)) {
                Tip.show("出租时间要在到期日期之前");
                return false;
            }
            if (!Util.isEmpty(expireDate) && !Util.isEmpty(registDate) && !Util.isEmpty(expireDate) && !mDatePicker.vildTime(registDate, expireDate, lessorDate)) {
                Tip.show("登记日期要在出租时间之前,出租时间要在到期日期之前");
                return false;
            }
            // The room count must match the NUMBER pattern, and rent must be digits with at most
            // two decimals, e.g. 1500 or 1500.50 pass, while 15.005 is rejected.
            if (!Util.isEmpty(roomNumber) && !ActivityUtils.isConsistentRegularExpression(roomNumber, ActivityUtils.NUMBER)) {
                Tip.show(R.string.error_rent_num);
                return false;
            }
            if (!Util.isEmpty(rentMonth) && !ActivityUtils.isConsistentRegularExpression(rentMonth, "([0-9]{1,}|[0-9]{1,}[.]{1}[0-9]{1,2})")) {
                Tip.show(R.string.error_rent_cash);
                return false;
            }
            // Switch states are written to the shared request map as "1" or "0" during validation;
            // putSpecialParms later reads these same keys.
            String signGuarantee = String.valueOf(((SwitchItemBox) findViewById(R.id.isSignGuarantee)).getSwitchState());
            String safetyChannel = String.valueOf(((SwitchItemBox) findViewById(R.id.isSafetyChannel)).getSwitchState());//安全通道
            String fireChannels = String.valueOf(((SwitchItemBox) findViewById(R.id.isFireChannels)).getSwitchState());//防火通道
            InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isSignGuarantee", signGuarantee
                    .equals("true") ? "1" : "0");
            InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isSafetyChannel", safetyChannel
                    .equals("true") ? "1" : "0");
            InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isFireChannels", fireChannels
                    .equals("true") ? "1" : "0");
        }
        return true;
    }

    @Override
    protected void putSpecialParms() {
        if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && isHoldStaff) {
            // Reads back the switch values put into the request map during validation; a key that
            // is absent comes back null.
            String signGuarantee = (String) InformationDataCache.getInstance().getRequestMap().get("rentalHouse.isSignGuarantee");
            String safetyChannel = (String) InformationDataCache.getInstance().getRequestMap().get("rentalHouse.isSafetyChannel");
            String fireChannels = (String) InformationDataCache.getInstance().getRequestMap().get("rentalHouse.isFireChannels");
            // Only the exact string "true" or "1" maps to "1"; a missing or any other value maps to "0".
            if (!TextUtils.isEmpty(signGuarantee) && ("true".equals(signGuarantee) || "1".equals(signGuarantee))) {
                InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isSignGuarantee", "1");
            } else {
                InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isSignGuarantee", "0");
            }
            if (!TextUtils.isEmpty(safetyChannel) && ("true".equals(safetyChannel) || "1".equals(safetyChannel))) {
                InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isSafetyChannel", "1");
            } else {
                InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isSafetyChannel", "0");
            }
            if (!TextUtils.isEmpty(fireChannels) && ("true".equals(fireChannels) || "1".equals(fireChannels))) {
                InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isFireChannels", "1");
            } else {
                InformationDataCache.getInstance().getRequestMap().put("rentalHouse.isFireChannels", "0");
            }
            // The level id always goes out; the sub-categories are sent as ids converted from
            // mSelectItemList when a selection was confirmed in this session, otherwise as the
            // houseLevelType taken from the loaded record.
            InformationDataCache.getInstance().getRequestMap().put("houseInfo.houseManagementLevel.id",levelID);
            if (mSelectItemList != null && mSelectItemList.size() > 0) {
                String houseLevel = getLevelIdStr(mSelectItemList);
                InformationDataCache.getInstance().getRequestMap().put("houseInfo.houseLevelType", houseLevel);
            } else {
                InformationDataCache.getInstance().getRequestMap().put("houseInfo.houseLevelType", houseLevelType);
            }

        } else {
            // Without access the three switch keys are removed, so values left in the shared map
            // by an earlier screen are not submitted with this one.
            InformationDataCache.getInstance().getRequestMap().remove("rentalHouse.isSignGuarantee");
            InformationDataCache.getInstance().getRequestMap().remove("rentalHouse.isSafetyChannel");
            InformationDataCache.getInstance().getRequestMap().remove("rentalHouse.isFireChannels");

        }
        // Runs after the keys above are set or removed, so the base class sees the final request
        // map.
        super.putSpecialParms();
    }

    @Override
    protected String getViewConfigName() {
        return "ActualRentalHouse";
    }

    @Override
    protected boolean isHouse() {
        return true;
    }

    /**
     * First dialog lists the level names; picking one opens a multi-choice dialog of that level's
     * sub-categories from mLevelManageMap. Confirming with at least one item updates levelID,
     * mSelectItemList and houseLevelType and sets the button to "level—>a,b"; confirming with none
     * leaves them unchanged and only prompts when the button is still empty.
     */
    private void showLevelManageWidget(final View view) {
        final List<String> levelManageData = getLevelManageData();
        // The map is built once and cached; it is rebuilt on each open only while it stays empty.
        if (mLevelManageMap.size() <= 0) {
            mLevelManageMap = getLevelManageTypeData();
        }
        new MaterialDialog.Builder(this)
                .setTitle("等级管理")
                .setItems(levelManageData, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int which) {
                        selectBigC = levelManageData.get(which);
                        // A fresh selection list per second dialog, so earlier picks are not
                        // carried over.
                        final List<String> selectSmallData = new ArrayList<String>();
                        final List<String> smallData = new ArrayList<String>();
                        smallData.clear();
                        smallData.addAll(mLevelManageMap.get(selectBigC));
                        new MaterialDialog.Builder(ReallyPopulationHouseInfo.this)
                                .setTitle("请选择")
                                .setMultiChoiceItems(smallData, new MaterialDialog.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                        // Each click toggles the item, so the list keeps click
                                        // order: picking A, B, then A again leaves [B].
                                        if (selectSmallData.contains(smallData.get(which))) {
                                            selectSmallData.remove(smallData.get(which));
                                        } else {
                                            selectSmallData.add(smallData.get(which));
                                        }
                                    }
                                })
                                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                    @Override
                                    public boolean onClick(DialogInterface dialog, int which) {
                                        // Joins the picks with commas and no trailing comma, e.g.
                                        // [B, C] gives "B,C".
                                        StringBuffer stringBuffer = new StringBuffer();
                                        if (selectSmallData != null && selectSmallData.size() > 0) {
                                            for (int i = 0; i < selectSmallData.size(); i++) {
                                                if (i != (selectSmallData.size() - 1)) {
                                                    stringBuffer.append(selectSmallData.get(i));
                                                    stringBuffer.append(",");
                                                } else {
                                                    stringBuffer.append(selectSmallData.get(i));
                                                }
                                            }
                                            if (selectBigC != null) {
                                                // Looks up the id of the chosen level by name;
                                                // selectBigC is set in the first dialog, so the
                                                // empty-string branch is only a guard.
                                                levelID = getLevelManageData(selectBigC);
                                            } else {
                                                levelID = "";
                                            }
                                            mSelectItemList.clear();
                                            // The field now refers to the dialog's list, which is
                                            // what putSpecialParms converts to ids.
                                            mSelectItemList = selectSmallData;
                                            houseLevelType = stringBuffer.toString();
                                            ((ButtonItemBox) view).setText(selectBigC + "—>" + stringBuffer.toString());
                                        } else {
                                            if (TextUtils.isEmpty(((ButtonItemBox) view).getContent())) {
                                                Tip.show("请选择等级管理");
                                            }
                                        }
                                        return false;
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .show();
                        return false;
                    }
                })
                .create()
                .show();
    }

    /**
     * Display names of the level dictionary in dictionary order; this order is also what
     * getLevelManageTypeData relies on.
     */
    private List<String> getLevelManageData() {
        List<String> rst = new ArrayList<String>();
        List<PropertyDict> data = mDataDictionaryCache.getDataDictionaryAndLoad("房屋管理等级")
                .getData();
        for (int i = 0; i < data.size(); i++) {
            rst.add(data.get(i).getDisplayName());
        }
        return rst;
    }

    /**
     * Returns the id of the first level entry whose display name equals the argument, as a string,
     * or "" when none matches.
     */
    private String getLevelManageData(String selectBigC) {
        String levelID = "";
        List<PropertyDict> data = mDataDictionaryCache.getDataDictionaryAndLoad("房屋管理等级")
                .getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDisplayName().equals(selectBigC)) {
                levelID = data.get(i).getId() + "";
                break;
            }
        }
        return levelID;
    }

    /**
     * Builds the level-to-sub-category map. Classification entries are grouped by internal id 1, 2
     * or 3 and attached to the first, second and third level names in dictionary order; entries
     * with any other internal id are left out. Example: levels [L1, L2, L3] and an entry with
     * internal id 2 puts its name in L2's list.
     */
    private Map<String, List<String>> getLevelManageTypeData() {
        Map<String, List<String>> rst = new HashMap<String, List<String>>();
        List<String> bigData = new ArrayList<String>();
        List<PropertyDict> data = mDataDictionaryCache.getDataDictionaryAndLoad("房屋管理等级")
                .getData();
        for (PropertyDict item : data) {
            bigData.add(item.getDisplayName());
        }
        List<PropertyDict> data2 = mDataDictionaryCache.getDataDictionaryAndLoad("房屋等级分类").getData();
        List<String> level1data = new ArrayList<String>();
        List<String> level2data = new ArrayList<String>();
        List<String> level3data = new ArrayList<String>();
        List<PropertyDict> proDict1 = new ArrayList<PropertyDict>();
        List<PropertyDict> proDict2 = new ArrayList<PropertyDict>();
        List<PropertyDict> proDict3 = new ArrayList<PropertyDict>();
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i).getInternalId() == 1) {
                level1data.add(data2.get(i).getDisplayName());
                proDict1.add(data2.get(i));
            } else if (data2.get(i).getInternalId() == 2) {
                level2data.add(data2.get(i).getDisplayName());
                proDict2.add(data2.get(i));

            } else if (data2.get(i).getInternalId() == 3) {
                level3data.add(data2.get(i).getDisplayName());
                proDict3.add(data2.get(i));

            }
        }
        // Once the level dictionary has any entry it must have at least three, since indexes 0 to
        // 2 are read here; an empty dictionary yields an empty map.
        if (bigData.size() > 0) {
            rst.put(bigData.get(0), level1data);
            rst.put(bigData.get(1), level2data);
            rst.put(bigData.get(2), level3data);
        }
        return rst;
    }

    /**
     * Converts the selected level names into a comma-separated list of dictionary ids.
     */
    private String getLevelIdStr(List<String> levelName) {
        // Output follows dictionary order, not selection order: with entries A (id 5) then B (id
        // 7), the names [B, A] give "5,7". Names with no entry are dropped, and no match gives "".
        StringBuffer sb = new StringBuffer();
        List<PropertyDict> data = mDataDictionaryCache.getDataDictionaryAndLoad("房屋等级分类").getData();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < levelName.size(); j++) {
                if (levelName.get(j).equals(data.get(i).getDisplayName())) {
                    sb.append(data.get(i).getId() + "");
                    sb.append(",");
                }
            }
        }
        return String.valueOf(sb.length() > 0 ? sb.subSequence(0, sb.length() - 1) : "");
    }

    /**
     * Converts a comma-separated list of level ids into their display names.
     */
    private String getLevelStr(String levelId) {
        // The stored id string is split on commas, and each id is matched as text against the
        // entry's id. Names come out in dictionary order, unknown ids are skipped, and the
        // trailing comma is trimmed, so "7,5" with entries A (5) and B (7) gives "A,B".
        String[] levelIds = levelId.split(",");
        List<String> idList = new ArrayList<String>();
        for (int i = 0; i < levelIds.length; i++) {
            idList.add(levelIds[i]);
        }
        StringBuffer sb = new StringBuffer();
        List<PropertyDict> data = mDataDictionaryCache.getDataDictionaryAndLoad("房屋等级分类").getData();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < idList.size(); j++) {
                if (idList.get(j).equals(data.get(i).getId() + "")) {
                    sb.append(data.get(i).getDisplayName());
                    sb.append(",");
                }
            }
        }
        return String.valueOf(sb.length() > 0 ? sb.subSequence(0, sb.length() - 1) : "");
    }

}
