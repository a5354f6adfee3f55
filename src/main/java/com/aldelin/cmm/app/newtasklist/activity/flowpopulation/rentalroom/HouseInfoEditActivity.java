/*
 * Edits the house details of a rental-room record. makeViewData calls bindData, which fills the
 * form from the inherited mHouse record and its optional rental part, with dictionary display
 * names where the record holds ids. Taps on the organization, dates, owner ID number, house source
 * and management level open pickers or dialogs, and their results go into fields of this class. On
 * submit, onOptionsItemSelected checks the phone, area and level type, then passes control to the
 * base class; addSpecialParams writes the stored fields into the request map. Organization name
 * and level values also travel through the request parameters held by RentalRoomCache, which take
 * precedence over the record when present.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.DigitsKeyListener;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.cache.RentalRoomCache;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.view.EventCategoryDialog;
import com.aldelin.cmm.app.newtasklist.widget.TypeMultiCategoryDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.addressSearchDiaglog.AddressSearchDialog;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.cmm.lib.framework.widget.orgselect.OnOrgSelectedListener;
import com.aldelin.cmm.lib.framework.widget.orgselect.SelectOrgActivity;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members not declared here: mAction, mHouse, mFactory, mDatePicker,
 * dataDictionaryCache and formatTime.
 */
public class HouseInfoEditActivity extends BaseEditActivity {


    /**
     * Key under which the organization name is placed in the request parameters; addSpecialParams
     * writes it and onCreate reads it back in add mode.
     */
    private static final String ORG_NAME = "tag_orgName";

    /**
     * Dictionary id of the house source picked in the dialog, as a string; sent only once
     * ifHasText is true.
     */
    private String houseSource;

    /**
     * Becomes true only after the house-source dialog reports a choice, so an untouched form sends
     * no houseSource.id.
     */
    private boolean ifHasText = false;
    /**
     * Display text in the form "first—>second", taken from the cache, the record or the dialog,
     * whichever ran last.
     */
    private String houseSourceString = null;
    private ButtonItemBox orgName;
    private ButtonItemBox levelManage;
    private EditItemBox houseArea;
    private ScrollView taskHouseInfoSV;
    private Organization mOrganization;
    /**
     * Management level id as a string; set from cached params, from the record, or from the level
     * dialog ("" when the dialog gives no first category).
     */
    private String levelID;
    /**
     * Id of the second-level house source choice, looked up in the 自有产权 or 租赁公房 dictionary
     * according to the first-level choice.
     */
    private String ownProperty;
    /**
     * Comma-separated level type value; submit is blocked while it is null or empty.
     */
    private String houseLevelType;
    private EventCategoryDialog mEventCategoryDialog;
    /**
     * First-level house source name from the dialog; set to 自有产权 when the dialog reports no first
     * category.
     */
    private String mHouseSource;
    private TypeMultiCategoryDialog mTypeMultiCategoryDialog;

    /**
     * Maps each management level name to its level type names; built once on the first
     * level-dialog open and then reused.
     */
    private Map<String, List<String>> levelMap = new HashMap<String, List<String>>();
    /**
     * Level type names picked in the level dialog; when non-empty, addSpecialParams turns them
     * into ids instead of sending houseLevelType.
     */
    private List<String> selectItemList = new ArrayList<String>();
    private ButtonItemBox address;
    private AddressSearchDialog addressSearchDialog;
    private ButtonItemBox houseOwnerIdCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.house_info);
        orgName = (ButtonItemBox) findViewById(R.id.orgName);

        houseOwnerIdCardNo = (ButtonItemBox) findViewById(R.id.houseOwnerIdCardNo);

        // In add mode, an organization name already in the cached params wins over the intent
        // extra, and it is removed so it is used only once.
        if (mAction == Action.Add) {
            Map<String, String> stringStringMap = RentalRoomCache.getInstance().getRequestParams();
            if (stringStringMap.containsKey(ORG_NAME)) {
                orgName.setText(stringStringMap.get(ORG_NAME));
                stringStringMap.remove(ORG_NAME);
            } else {
                // The extra key is read exactly as spelled; the name is shown only when an
                // Organization arrives.
                mOrganization = (Organization) getIntent().getSerializableExtra(
                        "selectOrganiztion");
                if (mOrganization != null) {
                    orgName.setText(mOrganization.getOrgName());
                }
            }

        } else if (mAction == Action.Edit) {
            // Edit mode takes only the organization object here; its name reaches the form through
            // the orgName item built in bindData.
            if (mHouse.getHouse().getOrganization() != null) {
                mOrganization = mHouse.getHouse().getOrganization();
            }
        }
        EditItemBox houseCode = (EditItemBox) findViewById(R.id.homeNumber);
        // Restricts the house code to ASCII letters and digits; the key listener rejects any other
        // character.
        houseCode.getEditText().setKeyListener(
                DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnm"
                        + "QWERTYUIOPLKJHGFDSAZXCVBNM"));
        levelManage = (ButtonItemBox) findViewById(R.id.levelManage);
        levelManage.setOnClickListener(this);
        houseArea = (EditItemBox) findViewById(R.id.houseArea);
        taskHouseInfoSV = (ScrollView) findViewById(R.id.house_info_task_sv);
        // Posting defers the scroll until after layout, so the form opens at the top instead of at
        // whichever field took focus.
        taskHouseInfoSV.post(new Runnable() {
            public void run() {
                if (taskHouseInfoSV != null) {
                    taskHouseInfoSV.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        address = (ButtonItemBox) findViewById(R.id.address);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address dialog is built on the first tap and reused on later taps, so state
                // kept inside the dialog carries over between opens.
                if (addressSearchDialog == null) {
                    addressSearchDialog = new AddressSearchDialog(HouseInfoEditActivity.this, "houseInfo.") {
                        @Override
                        public void onHouseSelected(StandardAddressLibrary _selectedAddress, String _selectedAddressInfoString, HashMap<String, String> _addressMap) {
                            // Only the display string is kept; the selected address object and its
                            // map are not stored by this activity.
                            address.setText(_selectedAddressInfoString);
                        }
                    };
                }
                addressSearchDialog.show();

            }
        });
    }

    @Override
    protected List<InputItem> makeViewData() {
        // A new list is built on every call, so the items always reflect the current record and
        // cache.
        List<InputItem> items = new ArrayList<InputItem>();
        bindData(items);
        return items;
    }

    public void bindData(List<InputItem> items) {
        DataDictionaryCache dcInstance = DataDictionaryCache.getInstance();
        // The local variables here shadow the houseSource and mHouseSource fields; the fields stay
        // untouched in this method.
        PropertyDict houseSource = mHouse.getHouse().getHouseSource();
        String mHouseSource = null;
        String mOwnProperty = null;
        // Names are resolved only when the record has a house source; an own-property id is
        // checked first, then a rental-buildings id.
        if (houseSource != null) {
            mHouseSource = dcInstance.getDataDictionary("房屋来源")
                    .getPropertyDictIfExist(mHouse.getHouse().getHouseSource().getId())
                    .getDisplayName();
            if (mHouse.getHouse().getOwnProperty() != null) {
                mOwnProperty = dcInstance.getDataDictionary("自有产权")
                        .getPropertyDictIfExist(mHouse.getHouse().getOwnProperty().getId())
                        .getDisplayName();
            } else if (mHouse.getHouse().getRentalBuildings() != null) {
                mOwnProperty = dcInstance.getDataDictionary("租赁公房")
                        .getPropertyDictIfExist(mHouse.getHouse().getRentalBuildings().getId())
                        .getDisplayName();
            }

        }
        // The cached string is the default, and it is replaced only when both record names
        // resolved; for example source "A" and property "B" give "A—>B".
        houseSourceString = RentalRoomCache.getInstance().getHouseSourceString();
        if (mHouseSource != null && mOwnProperty != null) {
            houseSourceString = mHouseSource + "—>" + mOwnProperty;

        }
        // A null house-source string is shown as an empty button, and tapping it opens
        // houseCategory.
        items.add(new ButtonInputItem(R.id.homeSource, houseSourceString == null?"":houseSourceString).setOnClickListener(this));


        Map<String, String> stringStringMap = RentalRoomCache.getInstance().getRequestParams();
        // Level values already in the cached params take precedence; in that case no levelManage
        // text item is added, and the button keeps whatever it shows.
        if (stringStringMap.containsKey("houseInfo.houseManagementLevel.id")) {
            levelID = stringStringMap.get("houseInfo.houseManagementLevel.id");//房屋管理等级
            houseLevelType = stringStringMap.get("houseInfo.houseLevelType");//房屋等级分类
        } else {
            if (mHouse.getHouse().getHouseManagementLevel() != null) {
                // without a level type, the property name from above is shown after the arrow
                String houseLevelStr = mOwnProperty;
                String levelInfo = dcInstance.getDataDictionary("房屋管理等级")
                        .getPropertyDictIfExist(mHouse.getHouse().getHouseManagementLevel().getId())
                        .getDisplayName();
                // Appending "" turns the id into the string that addSpecialParams sends.
                levelID = mHouse.getHouse().getHouseManagementLevel().getId() + "";
                if (mHouse.getHouse().getHouseLevelType() != null) {
                    houseLevelStr = getLevelStr(mHouse.getHouse().getHouseLevelType());//房屋等级分类
                    houseLevelType = mHouse.getHouse().getHouseLevelType();
                }
                // For example, level name "L" with type ids "1,3" that map to names "X" and "Y"
                // shows "L—>X,Y".
                items.add(new TextInputItem(R.id.levelManage, levelInfo + "—>" + houseLevelStr));
            }
        }
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.houseUses, "房屋用途")
                .setSelectedDict(mHouse.getHouse().getHouseUses()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.housingVouchers, "房屋凭证")
                .setSelectedDict(mHouse.getHouse().getHousingVouchers()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.landDocuments, "土地凭证")
                .setSelectedDict(mHouse.getHouse().getLandDocuments()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.propertyTypes, "产权类型")
                .setSelectedDict(mHouse.getHouse().getPropertyTypes()));
        // These five items carry no selection; when the rental part exists, the block below adds
        // items for the same ids with the rental record's values.
        items.add(new DataDictionaryInputItem(this, R.id.hiddenDangerDegree, "隐患程度"));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.houseStructure, "出租房结构")
                .setSelectedDict(mHouse.getHouse().getHouseStructure()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.rentUses, "出租用途"));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.lessorType, "出租人类型"));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.rentType, "出租房类别"));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.IDType, "证件类型"));

        // A record organization replaces mOrganization, and the org button shows its name and
        // opens the organization picker.
        if (mHouse.getHouse().getOrganization() != null) {
            mOrganization = mHouse.getHouse().getOrganization();
            items.add(new ButtonInputItem(R.id.orgName, mHouse.getHouse().getOrganization()
                    .getOrgName()).setOnClickListener(HouseInfoEditActivity.this));

        }

        items.add(new TextInputItem(R.id.homeNumber, mHouse.getHouse().getHouseCode()));

        items.add(new TextInputItem(R.id.buildingName, mHouse.getHouse().getBuildingName()));
        items.add(new TextInputItem(R.id.hi_houseAddress, mHouse.getHouse().getHouseAddress()));

        items.add(new TextInputItem(R.id.address, mHouse.getHouse().getAddress()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.buildingUses, "建筑物用途")
                .setSelectedDict(mHouse.getHouse().getBuildingUses()));

        items.add(new DataDictionaryInputItem(mFactory, this, R.id.houseStructure, "出租房结构")
                .setSelectedDict(mHouse.getHouse().getHouseStructure()));
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.houseUses, "房屋用途")
                .setSelectedDict(mHouse.getHouse().getHouseUses()));
        items.add(new TextInputItem(R.id.propertyName, mHouse.getHouse().getPropertyName()));
        items.add(new TextInputItem(R.id.houseOwner, mHouse.getHouse().getHouseOwner()));

        // The owner ID number is a button that opens InputIdNumActivity rather than a free text
        // field.
        items.add(new ButtonInputItem(R.id.houseOwnerIdCardNo, mHouse.getHouse().getHouseOwnerIdCardNo()).setOnClickListener(this));


        items.add(new TextInputItem(R.id.telephone, mHouse.getHouse().getTelephone()));
        // The built year button opens a year-only picker in onClick.
        items.add(new ButtonInputItem(R.id.builtYear,
                (mHouse.getHouse().getBuiltYear())).setOnClickListener(this));

        items.add(new TextInputItem(R.id.houseDoorModel,
                mHouse.getHouse().getHouseDoorModel()));

        // A null area is shown as "", and otherwise the value's string form is shown.
        items.add(new TextInputItem(R.id.houseArea, String.valueOf(mHouse.getHouse().getHouseArea() != null ? mHouse.getHouse().getHouseArea() : "")));
        // Rental fields are filled only when the record has a rental part; a null room number or
        // file number becomes "".
        if (mHouse.getRentalHouse() != null) {
            items.add(new DataDictionaryInputItem(mFactory, this, R.id.hiddenDangerDegree, "隐患程度")
                    .setSelectedDict(mHouse.getRentalHouse().getHiddenDangerLevel()));
            items.add(new DataDictionaryInputItem(mFactory, this, R.id.rentUses, "出租用途")
                    .setSelectedDict(mHouse.getRentalHouse().getUsage()));
            items.add(new DataDictionaryInputItem(mFactory, this, R.id.lessorType, "出租人类型")
                    .setSelectedDict(mHouse.getRentalHouse().getLessorType()));
            items.add(new DataDictionaryInputItem(mFactory, this, R.id.rentType, "出租房类别")
                    .setSelectedDict(mHouse.getRentalHouse().getRentalType()));
            items.add(new DataDictionaryInputItem(mFactory, this, R.id.IDType, "证件类型")
                    .setSelectedDict(mHouse.getRentalHouse().getRentalCertificateType()));
            items.add(new TextInputItem(R.id.lessor, mHouse.getRentalHouse().getRentalPerson()));
            items.add(new TextInputItem(R.id.idNo, mHouse.getRentalHouse().getRentalCertificateNumbe()));
            items.add(new TextInputItem(R.id.rentNumberBetween, mHouse.getRentalHouse().getRoomNumber() != null ? mHouse.getRentalHouse().getRoomNumber() + "" : ""));
            items.add(new TextInputItem(R.id.houseFileNum, mHouse.getRentalHouse().getHouseFileNum() != null ? mHouse.getRentalHouse().getHouseFileNum() : ""));
        }

        //房屋凭证
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.housingVouchers, "房屋凭证")
                .setSelectedDict(mHouse.getHouse().getHousingVouchers()));

        //隐患类型
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.hiddenType, "隐患类型")
                .setSelectedDict(mHouse.getHouse().getHiddenDangerType()));

        //土地凭证
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.landDocuments, "土地凭证")
                .setSelectedDict(mHouse.getHouse().getLandDocuments()));

        //产权类型
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.propertyTypes, "产权类型")
                .setSelectedDict(mHouse.getHouse().getPropertyTypes()));

        items.add(new TextInputItem(R.id.houseRightNumber, mHouse.getHouse().getHouseRightNumber()));
        // The house-right issue date is formatted into a button that opens a day picker, while the
        // land-rights date uses a DateInputItem.
        items.add(new ButtonInputItem(R.id.house_right_number_issue_date, formatTime(mHouse.getHouse().getHouseRightNumberDate())).setOnClickListener(this));
        items.add(new TextInputItem(R.id.landRightsNumbe, mHouse.getHouse().getLandRightsNumbe()));
        items.add(new DateInputItem(R.id.land_rights_number_issue_date, mHouse.getHouse().getLandRightsNumbeDate()));
        items.add(new TextInputItem(R.id.name, mHouse.getHouse().getName()));
        items.add(new TextInputItem(R.id.certificateNumbe, mHouse.getHouse().getCertificateNumbe()));
    }

    @Override
    public void addSpecialParams(Map<String, String> paramsMap) {
        // Placing the name under ORG_NAME lets onCreate restore it from the cached params the next
        // time the screen opens in add mode.
        if (mOrganization != null) {
            paramsMap.put(ORG_NAME, mOrganization.getOrgName());
            paramsMap.put("orgId", mOrganization.getId().toString());
        }
        //现居住地址类型默认
        paramsMap.put("houseInfo.addressType.id", ""
                + dataDictionaryCache.getDataDictionary("现居住地址类型").getDictDispalyIdByName("其他"));
        paramsMap.put("houseInfo.isRentalHouse", "true");

        // House-source ids coming from the form are dropped, so only values picked through the
        // house-source dialog go out.
        paramsMap.remove("houseInfo.houseSource.id");
        paramsMap.remove("houseInfo.ownProperty.id");
        paramsMap.remove("houseInfo.rentalBuildings.id");


        if (mOrganization != null) {
            paramsMap.put("orgId", mOrganization.getId().toString());
        }

        paramsMap.remove("houseInfo.houseSource.id");
        paramsMap.remove("houseInfo.ownProperty.id");
        paramsMap.remove("houseInfo.rentalBuildings.id");
        // houseSource is sent only after the dialog set it during this screen's life.
        if (ifHasText) {
            paramsMap.put("houseInfo.houseSource.id", houseSource);
        }
        if (mHouseSource == "自有产权") {
            paramsMap.put("houseInfo.ownProperty.id", ownProperty);
        } else {
            // The rental-buildings id goes out only when a second-level choice produced an id.
            if (ownProperty != null) {
                paramsMap.put("houseInfo.rentalBuildings.id", ownProperty);
            }
        }
        paramsMap.put("houseInfo.isRentalHouse", "true");

        // levelID can still be null here when neither the cache, the record nor the dialog set it.
        paramsMap.put("houseInfo.houseManagementLevel.id", levelID);
        // Names picked in the dialog are converted to dictionary ids; otherwise the stored
        // houseLevelType is sent as it stands.
        if (selectItemList != null && selectItemList.size() > 0) {
            paramsMap.put("houseInfo.houseLevelType", getLevelIdStr(selectItemList));
        } else {
            paramsMap.put("houseInfo.houseLevelType", houseLevelType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validation runs only for the submit item; every other menu item goes straight to the
        // base class.
        if (item.getItemId() == R.id.menu_id_submit) {
            EditItemBox phoneNumber = (EditItemBox) findViewById(R.id.telephone);
            String phone = phoneNumber.getText();
            String area = houseArea.getText();
            // An empty phone passes; otherwise it is checked against a pattern for mobile numbers
            // with the listed prefixes and landlines such as 010-12345678.
            if (!Util.isEmpty(phone)
                    && !ActivityUtils.isConsistentRegularExpression(
                    phone,
                    "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])"
                            + "|(17[0-8])|(147)|(199)|(166))\\d{8}|" +
                            "[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
                Tip.show(R.string.error_number);
                return true;
            }
            // An empty area passes; otherwise it must be digits with up to two decimals, for
            // example 85 or 85.5.
            if (!Util.isEmpty(area)
                    && !ActivityUtils.isConsistentRegularExpression(
                    area, "([0-9]{1,}|[0-9]{1,}[.]{1}[0-9]{1,2})")) {
                Tip.show(R.string.error_area);
                return false;
            }
            // A management level type is required, so the dialog or the cache or record must have
            // supplied one before submit.
            if (houseLevelType == null || houseLevelType.length() == 0) {
                Tip.show("请选择等级管理!");
                return false;
            }
        }

        // Submits that pass validation reach the base class here, where the params are built and
        // sent.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts level type names to their ids, e.g. names ["X","Y"] with ids 5 and 7 give "5,7".
     */
    private String getLevelIdStr(List<String> selectItemList) {
        StringBuffer sb = new StringBuffer();
        List<PropertyDict> dictionaryDate = dataDictionaryCache.getDataDictionaryAndLoad("房屋等级分类").getData();
        // The outer loop runs over the dictionary, so ids come out in dictionary order, not
        // selection order; a name picked twice is appended twice.
        for (int i = 0; i < dictionaryDate.size(); i++) {
            for (int j = 0; j < selectItemList.size(); j++) {
                if (selectItemList.get(j).equals(dictionaryDate.get(i).getDisplayName())) {
                    sb.append(dictionaryDate.get(i).getId() + "");
                    sb.append(",");
                }
            }
        }

        // Drops the trailing comma, and returns "" when no name matched.
        return sb.length() > 0 ? sb.subSequence(0, sb.length() - 1) + "" : "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_info_edit;
    }

    @Override
    public Integer getEditType() {
        // Fixed edit type value handed to the base class.
        return 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.orgName) {
            // The picker's listener replaces mOrganization and the shown name, so the next
            // addSpecialParams sends the new orgId.
            Intent intent = SelectOrgActivity
                    .getIntent(HouseInfoEditActivity.this, true, new OnOrgSelectedListener() {

                        @Override
                        public void onSelected(Organization organization) {
                            mOrganization = organization;
                            orgName.setText(mOrganization.getOrgName());
                        }

                    });
            startActivity(intent);
        } else if (v.getId() == R.id.builtYear) {
            // Year-only mode that blocks years after the current one; the tapped view is passed as
            // the picker's caller.
            mDatePicker.onlyShowYear(true);
            mDatePicker.notAllowThisYearAfter().setPickerCaller(v)
                    .showDatePicker();

        }
        else if (v.getId() == R.id.house_right_number_issue_date) {
            // Day picker with no lower limit that blocks dates after today.
            mDatePicker.noDateLimit().notAllowTodayAfter().onlyShowDay().setPickerCaller(v)
                    .showDatePicker();
        }
        else if (v.getId() == R.id.houseOwnerIdCardNo){
            // Opens the ID input prefilled with the current text and writes the finished number
            // back onto the same button.
            InputIdNumActivity.startActivity(this, houseOwnerIdCardNo.getText(), true, new InputIdNumActivity.InputNumFinishListener() {
                @Override
                public void onFinish(String s) {
                    houseOwnerIdCardNo.setText(s);
                }
            });
        }
        else if (v.getId() == R.id.homeSource) {
            houseCategory(v);
        } else if (v.getId() == R.id.levelManage) {
            showLevelManageWidget(v);
        }
    }


    private void showLevelManageWidget(final View v) {
        // The parent names are rebuilt on each tap but reach the dialog only when it is first
        // created, because the dialog is reused.
        List<String> cnName = getLevelManageData();//父级数据
        if (levelMap.size() <= 0) {
            levelMap = getLevelManageTypeData();
        }
        if (mTypeMultiCategoryDialog == null) {
            SpannableString spanableInfo = new SpannableString(
                    "等级管理(提示:只能选择一个等级管理大类型!)");
            // The first four characters of the title get style0 and the hint text after them gets
            // style1.
            spanableInfo.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new TextAppearanceSpan(this, R.style.style1), 4, spanableInfo.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTypeMultiCategoryDialog = new TypeMultiCategoryDialog(this,
                    spanableInfo, cnName, levelMap);

            mTypeMultiCategoryDialog
                    .setOnSelectedListener(new TypeMultiCategoryDialog.OnSelectedListener() {

                        @Override
                        public void OnSelected(String curFirCategory,
                                               String curSecCategory,
                                               List<String> selectCascadingNameList,
                                               String lastCascadingName) {
                            // The first category name is turned back into its dictionary id; a
                            // null first category clears levelID to "".
                            if (curFirCategory != null) {
                                levelID = getLevelManageData(curFirCategory);
                            } else {
                                levelID = "";
                            }
                            // houseLevelType holds the second-category text from the dialog, while
                            // addSpecialParams sends ids from selectItemList whenever that list is
                            // non-empty.
                            houseLevelType = curSecCategory;
                            ((ButtonItemBox) v)
                                    .setText(curFirCategory + "—>" + curSecCategory);
                            selectItemList.clear();
                            // selectItemList now points at the list the dialog passed in, not at a
                            // copy.
                            selectItemList = selectCascadingNameList;
                        }

                        @Override
                        public void OnSelected(String curFirCategory,
                                               String curSecCategory, String _lastCategory) {

                        }
                    });
        }
        mTypeMultiCategoryDialog.show();
    }

    /**
     * Groups level type entries by internalId 1, 2 and 3 and attaches them to the first three
     * management levels in dictionary order; entries with any other internalId are dropped.
     */
    private Map<String, List<String>> getLevelManageTypeData() {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> levelManageNames = new ArrayList<String>();//等级管理
        List<PropertyDict> levelManageData = dataDictionaryCache.getDataDictionaryAndLoad("房屋管理等级").getData();
        for (PropertyDict propertyDict : levelManageData) {
            levelManageNames.add(propertyDict.getDisplayName());
        }

        List<PropertyDict> houseLevelData = dataDictionaryCache.getDataDictionaryAndLoad("房屋等级分类").getData();
        List<String> normalHouseNames = new ArrayList<String>();//普通房屋名称
        List<String> vitalHouseNames = new ArrayList<String>();//重要房屋名称
        List<String> fullVitalHouseNames = new ArrayList<String>();//要害房屋名称
        List<PropertyDict> normalHouseData = new ArrayList<PropertyDict>();//普通房屋数据
        List<PropertyDict> vitalHouseNameData = new ArrayList<PropertyDict>();//重要房屋数据
        List<PropertyDict> fullVitalHouseNameData = new ArrayList<PropertyDict>();//要害房屋数据

        for (int i = 0; i < houseLevelData.size(); i++) {
            if (houseLevelData.get(i).getInternalId() == 1) {
                normalHouseNames.add(houseLevelData.get(i).getDisplayName());
                normalHouseData.add(houseLevelData.get(i));
            } else if (houseLevelData.get(i).getInternalId() == 2) {
                vitalHouseNames.add(houseLevelData.get(i).getDisplayName());
                vitalHouseNameData.add(houseLevelData.get(i));
            } else if (houseLevelData.get(i).getInternalId() == 3) {
                fullVitalHouseNames.add(houseLevelData.get(i).getDisplayName());
                fullVitalHouseNameData.add(houseLevelData.get(i));
            }
        }
        // When the management-level dictionary has any entries, it needs at least three, because
        // indexes 0 to 2 are read.
        if (levelManageNames != null && levelManageNames.size() > 0) {
            map.put(levelManageNames.get(0), normalHouseNames);//等级管理1--普通房屋
            map.put(levelManageNames.get(1), vitalHouseNames);//等级管理2--重要房屋
            map.put(levelManageNames.get(2), fullVitalHouseNames);//等级管理3--要害房屋
        }
        return map;

    }

    /**
     * Management level display names in dictionary order, used as the dialog's first-level list.
     */
    private List<String> getLevelManageData() {
        List<String> list = new ArrayList<String>();
        List<PropertyDict> levelManageData = dataDictionaryCache.getDataDictionaryAndLoad("房屋管理等级").getData();
        for (int i = 0; i < levelManageData.size(); i++) {
            list.add(levelManageData.get(i).getDisplayName());
        }
        return list;
    }

    /**
     * Returns the id of the first level whose display name equals the given name, or "" when none
     * matches.
     */
    private String getLevelManageData(String CnName) {
        List<PropertyDict> levelManageData = dataDictionaryCache.getDataDictionaryAndLoad("房屋管理等级").getData();
        String levelIdStr = "";
        for (int i = 0; i < levelManageData.size(); i++) {
            if (levelManageData.get(i).getDisplayName().equals(CnName)) {
                levelIdStr = levelManageData.get(i).getId() + "";
                break;
            }
        }
        return levelIdStr;
    }

    /**
     * The first level always offers the same two choices, and the dialog is created once and
     * reused.
     */
    private void houseCategory(final View view) {//房屋来源：自有产权、租赁公房
        List<String> mCategory = new ArrayList<String>();
        mCategory.add("自有产权");
        mCategory.add("租赁公房");
        if (mEventCategoryDialog == null) {
            mEventCategoryDialog = new EventCategoryDialog(
                    this, "房屋来源", mCategory, getIssueTypeData());

            mEventCategoryDialog
                    .setOnSelectedListener(new EventCategoryDialog.OnSelectedListener() {

                        @Override
                        public void OnSelected(String curFirCategory,
                                               String curSecCategory, String curThirdCategory) {
                            // A null first category is treated as 自有产权 both for mHouseSource and
                            // for the lookups below.
                            if (curFirCategory == null) {
                                mHouseSource = "自有产权";
                                curFirCategory = "自有产权";
                            } else {
                                mHouseSource = curFirCategory;
                            }
                            // Shown text has the form "first—>second", the same format bindData
                            // uses for the record.
                            houseSourceString = curFirCategory + "—>" + curSecCategory;
                            ((ButtonItemBox) view).setText(houseSourceString);
                            ifHasText = true;
                            // Looks up the first-level name in the 房屋来源 dictionary, and appending
                            // "" turns the id into a string.
                            houseSource = dataDictionaryCache
                                    .getDataDictionary("房屋来源").getDictDispalyIdByName(
                                            curFirCategory)
                                    + "";
                            // The second-level id comes from the dictionary named after the
                            // first-level choice, so the same name under the two sources can map
                            // to different ids.
                            ownProperty = dataDictionaryCache.getDataDictionary(
                                    curFirCategory.equals("自有产权") ? "自有产权" : "租赁公房")
                                    .getDictDispalyIdByName(curSecCategory) + "";

                        }
                    });
        }
        mEventCategoryDialog.show();
    }


    /**
     * Builds the second-level lists from the dictionaries that share the two first-level names,
     * each list in dictionary order.
     */
    private Map<String, List<String>> getIssueTypeData() {//自有产权、租赁公房
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        List<String> firstList = new ArrayList<String>();//自有产权
        List<String> secList = new ArrayList<String>();//租赁公房
        for (PropertyDict propertyDict : dataDictionaryCache.getDataDictionary("自有产权").getData()) {
            firstList.add(propertyDict.getDisplayName());
        }
        for (PropertyDict propertyDict : dataDictionaryCache.getDataDictionary("租赁公房").getData()) {
            secList.add(propertyDict.getDisplayName());
        }
        map.put("自有产权", firstList);
        map.put("租赁公房", secList);
        return map;
    }

    /**
     * Turns a comma-separated id string into names, e.g. "3,5" gives the names of ids 3 and 5 in
     * dictionary order; ids with no dictionary entry are skipped.
     */
    private String getLevelStr(String str) {
        String[] levelStrS = str.split(",");

        List<String> levelIds = new ArrayList<String>();
        for (int i = 0; i < levelStrS.length; i++) {
            levelIds.add(levelStrS[i]);
        }
        StringBuffer sb = new StringBuffer();
        List<PropertyDict> dictionaryDate = dataDictionaryCache.getDataDictionaryAndLoad("房屋等级分类").getData();
        for (int i = 0; i < dictionaryDate.size(); i++) {
           for(int j = 0; j < levelIds.size(); j++){
               if(levelIds.get(j).equals(dictionaryDate.get(i).getId()+"")){
                   sb.append(dictionaryDate.get(i).getDisplayName());
                   sb.append(",");
               }
           }
        }

        // Drops the trailing comma, and returns "" when no id matched.
        return sb.length() > 0 ? sb.subSequence(0, sb.length() - 1) + "" : "";
    }


    @Override
    protected String getViewConfigName() {
        // Names the view configuration the base class uses for this form.
        return "SCHousing";
    }

}
