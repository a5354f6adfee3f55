/*
 * Edits the fire-safety part of a company place record and passes the result on through a shared
 * request cache rather than saving it directly. onCreate reads the action and, for View or Edit, a
 * FireCompanyPlace from the intent. initView then binds the fields and fills them, first from that
 * record and then from any values InformationDataCache already holds under the
 * companyPlace.fireCompanyPlace keys. In View mode it locks every field. The three button fields
 * open pick lists: grid contacts fetched through BaseInfoModuleApiHandle, unit categories from a
 * data dictionary, and a fixed six-entry level list. The submit menu item runs post, which checks
 * phone formats and the required category, writes the form back under the same keys and finishes
 * the activity.
 */
package com.aldelin.cmm.app.unitplace.unit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.api.fire.BaseInfoModuleApiHandle;
import com.aldelin.cmm.app.unitplace.common.BasicEditPageActivity;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.FireCompanyPlace;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.model.SysCode;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the three ButtonItemBox pickers and tells them apart by view id
 * in onClick.
 */
public class FireEditActivity extends BasicEditPageActivity implements View.OnClickListener {

    /**
     * Free-text fields, each tied to one companyPlace.fireCompanyPlace key that initView reads and
     * post writes, for example base_house_name to the manger key.
     */
    private EditItemBox
            base_house_name,
            base_house_phone,
            base_house_number,
            base_fire_safety_person,
            base_fire_safety_phone,
            base_org_contact_phone,
            base_contact_remark;

    /**
     * Facility counters that follow one fixed order: fire_extinguisher 1, fire_in_hydrant 2,
     * fire_floodlight 3, fire_flag 4, fire_autoalarm 5, fire_waterspray 6, fire_smoke 7, fire_rope
     * 8, fire_out_hydrant 9, fire_door 10. The SysCode loop, the fireFacilityNum split loop and
     * the string built in post all depend on this order.
     */
    private EditItemBox
            fire_extinguisher,
            fire_in_hydrant,
            fire_out_hydrant,
            fire_floodlight,
            fire_flag,
            fire_door,
            fire_autoalarm,
            fire_waterspray,
            fire_rope,
            fire_smoke;

    /**
     * Picker fields whose text comes from a dialog choice. The chosen value itself is kept apart
     * in scaleTypeId, fireResisteantLevel or currentOrgContactPerson.
     */
    private ButtonItemBox
            base_org_contact_person,
            base_org_industrialCatalogue,
            org_contact_fireResisteantLevelList;
    DataDictionaryCache dataDictionaryCache;

    /**
     * User list from the last successful fetch; the contact dialog's positions index into it.
     */
    private List<User> contactPersonList;
    private User currentOrgContactPerson;
    /**
     * Shared by all three pick dialogs and holds whichever one was created last.
     */
    private MaterialDialog orgContactPersonDialog;
    /**
     * Unit category entries from the data dictionary; showScaleType builds its dialog names from
     * this list in the same order.
     */
    private List<PropertyDict> list;
    /**
     * Chosen level entry. post sends its id only when the level field text is also non-empty.
     */
    private PropertyDict fireResisteantLevel;
    /**
     * Id of the chosen unit category. post requires it together with non-empty category field
     * text.
     */
    private Long scaleTypeId;
    /**
     * Six fixed level entries. tempss holds the same names in the same order, so a dialog position
     * picks the matching entry here, and the switch blocks in initView repeat the same name and id
     * pairs.
     */
    final List<PropertyDict> temps = new ArrayList();
    List<String> tempss = new ArrayList<>();
    private BaseInfoModuleApiHandle handle;

    protected String mClassId;
    /**
     * Record passed in for View or Edit. For any other action it stays null and only cached
     * request values can fill the form.
     */
    protected FireCompanyPlace mdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAction decides both whether a record is read from the intent and whether the fields
        // stay editable.
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        if (mAction == Action.View || mAction == Action.Edit) {
            mdata = (FireCompanyPlace) getIntent().getSerializableExtra("basicInfo");
        }
        // Runs after mdata is read, because initView fills the fields from it.
        initView();
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.unitplace_activity_fire_edit;
    }

    private void showScaleType() {
        // Reloads only when the list preloaded in initView is missing or empty, so an empty
        // dictionary is queried again on each open.
        if (list == null || list.size() <= 0) {
            list = dataDictionaryCache.getDataDictionaryAndLoad("消防单位类别")
                    .getData();
        }
        final List<String> scaleTypeNames = new ArrayList<>();
        for (PropertyDict scaleType : list) {
            scaleTypeNames.add(scaleType.getDisplayName());
        }
        orgContactPersonDialog = new MaterialDialog.Builder(this)
                .setTitle("请选择")
                .setItems(scaleTypeNames, new MaterialDialog.OnClickListener() {
                    @Override
                    public boolean onClick(DialogInterface dialog, int position) {
                        // Position maps to the same index in list, because scaleTypeNames was
                        // filled from list in order.
                        scaleTypeId = list.get(position).getId();
                        base_org_industrialCatalogue.setText(scaleTypeNames.get(position));
                        return false;
                    }
                })
                .create();
        orgContactPersonDialog.show();
    }

    public void initView() {
        handle = new BaseInfoModuleApiHandle(this);
        dataDictionaryCache = new DataDictionaryCache(this);
        setTitle("消防信息");
        // Builds the parallel level lists before any click can open the level dialog; the two
        // lists must keep the same length and order.
        temps.add(new PropertyDict("砖混", 1001L));
        temps.add(new PropertyDict("砖木", 1002L));
        temps.add(new PropertyDict("简易棚", 1003L));
        temps.add(new PropertyDict("木结构", 1004L));
        temps.add(new PropertyDict("钢混", 1005L));
        temps.add(new PropertyDict("其他", 1099L));
        tempss.add("砖混");
        tempss.add("砖木");
        tempss.add("简易棚");
        tempss.add("木结构");
        tempss.add("钢混");
        tempss.add("其他");
        // Views must be bound before the fill steps below call setText on them.
        base_house_name = (EditItemBox) findViewById(R.id.base_house_name);
        base_house_phone = (EditItemBox) findViewById(R.id.base_house_phone);
        base_house_number = (EditItemBox) findViewById(R.id.base_house_number);
        base_fire_safety_person = (EditItemBox) findViewById(R.id.base_fire_safety_person);
        base_fire_safety_phone = (EditItemBox) findViewById(R.id.base_fire_safety_phone);
        base_org_contact_phone = (EditItemBox) findViewById(R.id.base_org_contact_phone);
        base_contact_remark = (EditItemBox) findViewById(R.id.base_contact_remark);

        fire_extinguisher = (EditItemBox) findViewById(R.id.fire_extinguisher);
        fire_in_hydrant = (EditItemBox) findViewById(R.id.fire_in_hydrant);
        fire_out_hydrant = (EditItemBox) findViewById(R.id.fire_out_hydrant);
        fire_floodlight = (EditItemBox) findViewById(R.id.fire_floodlight);
        fire_flag = (EditItemBox) findViewById(R.id.fire_flag);
        fire_door = (EditItemBox) findViewById(R.id.fire_door);
        fire_autoalarm = (EditItemBox) findViewById(R.id.fire_autoalarm);
        fire_waterspray = (EditItemBox) findViewById(R.id.fire_waterspray);
        fire_rope = (EditItemBox) findViewById(R.id.fire_rope);
        fire_smoke = (EditItemBox) findViewById(R.id.fire_smoke);

        base_org_contact_person = (ButtonItemBox) findViewById(R.id.base_org_contact_person);
        base_org_industrialCatalogue = (ButtonItemBox) findViewById(R.id.base_org_industrialCatalogue);
        org_contact_fireResisteantLevelList = (ButtonItemBox) findViewById(R.id.org_contact_fireResisteantLevelList);
        base_org_contact_person.setOnClickListener(this);
        base_org_industrialCatalogue.setOnClickListener(this);
        org_contact_fireResisteantLevelList.setOnClickListener(this);
        // Record values go in first. The cached request values further down run afterwards and
        // replace any field for which they hold a non-empty value.
        if (mdata != null) {
            // A null or empty value from the record shows as blank text.
            base_house_name.setText(TextUtils.isEmpty(mdata.getManger()) ? "" : mdata.getManger());
            base_house_phone.setText(TextUtils.isEmpty(mdata.getManagerTelephone()) ? "" : mdata.getManagerTelephone());
            base_house_number.setText(TextUtils.isEmpty(mdata.getUnitSize()) ? "" : mdata.getUnitSize());
            base_fire_safety_person.setText(TextUtils.isEmpty(mdata.getFireManger()) ? "" : mdata.getFireManger());
            base_fire_safety_phone.setText(TextUtils.isEmpty(mdata.getFireMangerTelephone()) ? "" : mdata.getFireMangerTelephone());
            base_org_contact_phone.setText(TextUtils.isEmpty(mdata.getGridManagerMobile()) ? "" : mdata.getGridManagerMobile());
            base_contact_remark.setText(TextUtils.isEmpty(mdata.getRemark()) ? "" : mdata.getRemark());
            base_org_contact_person.setText(TextUtils.isEmpty(mdata.getGridManager()) ? "" : mdata.getGridManager());

            // Only a positive category id is taken. Its display name is looked up in the
            // dictionary; if the id is not there, the field stays blank while scaleTypeId still
            // holds the id.
            if (mdata.getUnitCategory() != null && mdata.getUnitCategory().getId() > 0) {
                scaleTypeId = mdata.getUnitCategory().getId();
                if (scaleTypeId != 0) {
                    PropertyDict propertyDict = dataDictionaryCache.getDataDictionaryAndLoad("消防单位类别")
                            .getPropertyDictIfExist(scaleTypeId);
                    if (propertyDict != null) {
                        String displayName = propertyDict.getDisplayName();
                        base_org_industrialCatalogue.setContent(displayName);
                    }
                }
            }
            // Maps the stored level code to the same name and id pair used in temps. A code
            // outside the six cases leaves both the field and fireResisteantLevel unset.
            if (!TextUtils.isEmpty(mdata.getFireResisteantLevel())) {
                switch (mdata.getFireResisteantLevel()) {
                    case "1001":
                        fireResisteantLevel = new PropertyDict("砖混", 1001L);
                        org_contact_fireResisteantLevelList.setText("砖混");
                        break;
                    case "1002":
                        fireResisteantLevel = new PropertyDict("砖木", 1002L);
                        org_contact_fireResisteantLevelList.setText("砖木");
                        break;
                    case "1003":
                        fireResisteantLevel = new PropertyDict("简易棚", 1003L);
                        org_contact_fireResisteantLevelList.setText("简易棚");
                        break;
                    case "1004":
                        fireResisteantLevel = new PropertyDict("木结构", 1004L);
                        org_contact_fireResisteantLevelList.setText("木结构");
                        break;
                    case "1005":
                        fireResisteantLevel = new PropertyDict("钢混", 1005L);
                        org_contact_fireResisteantLevelList.setText("钢混");
                        break;
                    case "1099":
                        fireResisteantLevel = new PropertyDict("其他", 1099L);
                        org_contact_fireResisteantLevelList.setText("其他");
                        break;
                }
            }
            // Each SysCode's code picks one counter by the fixed facility order. A null equipment
            // number shows blank, and a code outside 1 to 10 matches nothing and is skipped.
            if (mdata.getFireFacilityList() != null && mdata.getFireFacilityList().size() > 0) {
                List<SysCode> sysCodes = mdata.getFireFacilityList();
                for (SysCode sysCode : sysCodes) {
                    if ("1".equals(sysCode.getCode())) {
                        fire_extinguisher.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("2".equals(sysCode.getCode())) {
                        fire_in_hydrant.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("3".equals(sysCode.getCode())) {
                        fire_floodlight.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("4".equals(sysCode.getCode())) {
                        fire_flag.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("5".equals(sysCode.getCode())) {
                        fire_autoalarm.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("6".equals(sysCode.getCode())) {
                        fire_waterspray.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("7".equals(sysCode.getCode())) {
                        fire_smoke.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("8".equals(sysCode.getCode())) {
                        fire_rope.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("9".equals(sysCode.getCode())) {
                        fire_out_hydrant.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                    if ("10".equals(sysCode.getCode())) {
                        fire_door.setText(sysCode.getEquipmentNumber() == null ? "" : (sysCode.getEquipmentNumber() + ""));
                    }
                }
            }
        }
        // The shared map holds values under the same keys post writes, so reopening the page shows
        // those entries over the record's values. Only non-empty entries replace a field.
        Map<String, String> temp = InformationDataCache.getInstance().getRequestMap();
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.manger"))) {
            base_house_name.setText(temp.get("companyPlace.fireCompanyPlace.manger"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.managerTelephone"))) {
            base_house_phone.setText(temp.get("companyPlace.fireCompanyPlace.managerTelephone"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.unitSize"))) {
            base_house_number.setText(temp.get("companyPlace.fireCompanyPlace.unitSize"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.fireManger"))) {
            base_fire_safety_person.setText(temp.get("companyPlace.fireCompanyPlace.fireManger"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.fireMangerTelephone"))) {
            base_fire_safety_phone.setText(temp.get("companyPlace.fireCompanyPlace.fireMangerTelephone"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.gridManager"))) {
            base_org_contact_person.setText(temp.get("companyPlace.fireCompanyPlace.gridManager"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.gridManagerMobile"))) {
            base_org_contact_phone.setText(temp.get("companyPlace.fireCompanyPlace.gridManagerMobile"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.remark"))) {
            base_contact_remark.setText(temp.get("companyPlace.fireCompanyPlace.remark"));
        }
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.unitCategory.id"))) {
            // Expects the decimal text post writes from scaleTypeId and replaces any id taken from
            // the record. A stored 0 keeps the id but skips the name lookup.
            scaleTypeId = Long.valueOf(temp.get("companyPlace.fireCompanyPlace.unitCategory.id"));
            if (scaleTypeId != 0) {
                PropertyDict propertyDict = dataDictionaryCache.getDataDictionaryAndLoad("消防单位类别")
                        .getPropertyDictIfExist(scaleTypeId);
                if (propertyDict != null) {
                    String displayName = propertyDict.getDisplayName();
                    base_org_industrialCatalogue.setContent(displayName);
                }
            }
        }
        // Same code-to-pair mapping as for the record. An unknown code here keeps whatever level
        // the record set.
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.fireResisteantLevel"))) {
            String fire = temp.get("companyPlace.fireCompanyPlace.fireResisteantLevel");
            switch (fire) {
                case "1001":
                    fireResisteantLevel = new PropertyDict("砖混", 1001L);
                    org_contact_fireResisteantLevelList.setText("砖混");
                    break;
                case "1002":
                    fireResisteantLevel = new PropertyDict("砖木", 1002L);
                    org_contact_fireResisteantLevelList.setText("砖木");
                    break;
                case "1003":
                    fireResisteantLevel = new PropertyDict("简易棚", 1003L);
                    org_contact_fireResisteantLevelList.setText("简易棚");
                    break;
                case "1004":
                    fireResisteantLevel = new PropertyDict("木结构", 1004L);
                    org_contact_fireResisteantLevelList.setText("木结构");
                    break;
                case "1005":
                    fireResisteantLevel = new PropertyDict("钢混", 1005L);
                    org_contact_fireResisteantLevelList.setText("钢混");
                    break;
                case "1099":
                    fireResisteantLevel = new PropertyDict("其他", 1099L);
                    org_contact_fireResisteantLevelList.setText("其他");
                    break;
            }
        }
        // Reads back the comma list post builds, where a stored 0 shows as blank to match post
        // writing 0 for a blank counter. A list shorter than ten fills only its leading counters,
        // and entries past the tenth match no branch.
        if (!TextUtils.isEmpty(temp.get("companyPlace.fireCompanyPlace.fireFacilityNum"))) {
            String[] nums = temp.get("companyPlace.fireCompanyPlace.fireFacilityNum").split(",");
            if (nums != null && nums.length > 0) {
                // i runs from 1 so it equals the facility code, and nums[i - 1] is that code's
                // entry; for example "5,0,0,0,0,0,0,0,0,2" shows 5 in fire_extinguisher, 2 in
                // fire_door and leaves the rest blank.
                for (int i = 1; i < nums.length + 1; i++) {
                    if (i == 1) {
                        fire_extinguisher.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 2) {
                        fire_in_hydrant.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 3) {
                        fire_floodlight.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 4) {
                        fire_flag.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 5) {
                        fire_autoalarm.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 6) {
                        fire_waterspray.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 7) {
                        fire_smoke.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 8) {
                        fire_rope.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 9) {
                        fire_out_hydrant.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                    if (i == 10) {
                        fire_door.setText("0".equals(nums[i - 1]) ? "" : nums[i - 1]);
                    }
                }
            }
        }


        // View mode disables every field, the three pickers included, so no dialog can open and
        // nothing can be typed. Any other action leaves them editable.
        base_house_name.setEnabled(mAction != Action.View);
        base_house_phone.setEnabled(mAction != Action.View);
        base_house_number.setEnabled(mAction != Action.View);
        base_fire_safety_person.setEnabled(mAction != Action.View);
        base_fire_safety_phone.setEnabled(mAction != Action.View);
        base_org_contact_phone.setEnabled(mAction != Action.View);
        base_contact_remark.setEnabled(mAction != Action.View);

        fire_extinguisher.setEnabled(mAction != Action.View);
        fire_in_hydrant.setEnabled(mAction != Action.View);
        fire_out_hydrant.setEnabled(mAction != Action.View);
        fire_floodlight.setEnabled(mAction != Action.View);
        fire_flag.setEnabled(mAction != Action.View);
        fire_door.setEnabled(mAction != Action.View);
        fire_autoalarm.setEnabled(mAction != Action.View);
        fire_waterspray.setEnabled(mAction != Action.View);
        fire_rope.setEnabled(mAction != Action.View);
        fire_smoke.setEnabled(mAction != Action.View);

        base_org_contact_person.setEnabled(mAction != Action.View);
        base_org_industrialCatalogue.setEnabled(mAction != Action.View);
        org_contact_fireResisteantLevelList.setEnabled(mAction != Action.View);

        // Preloads the category list that showScaleType builds its dialog from.
        list = dataDictionaryCache.getDataDictionaryAndLoad("消防单位类别")
                .getData();
    }

    /**
     * Checks the phone fields, gathers the form into a key-value map, stores it in the shared
     * request cache and closes the page, or shows a tip and returns early.
     */
    private void post() {
        String orgContactPhone = base_org_contact_phone.getText();
        String housePhone = base_house_phone.getText();
        String fireSafetyPhone = base_fire_safety_phone.getText();
        // A blank phone passes. A non-blank one must fit either a mobile form (a three-digit
        // prefix from the listed ranges, then eight digits) or a landline form such as
        // 010-12345678 (a 0, two or three digits, a hyphen, seven or eight digits). The first
        // field that fails shows the error tip and stops the save.
        if (!TextUtils.isEmpty(housePhone) && !ActivityUtils.isConsistentRegularExpression(housePhone,
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            Tip.show(R.string.error_number);
            return;
        }
        if (!TextUtils.isEmpty(fireSafetyPhone) && !ActivityUtils.isConsistentRegularExpression(fireSafetyPhone,
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            Tip.show(R.string.error_number);
            return;
        }
        if (!TextUtils.isEmpty(orgContactPhone) && !ActivityUtils.isConsistentRegularExpression(orgContactPhone,
                "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
            Tip.show(R.string.error_number);
            return;
        }

        // Only non-empty fields get a key, so a field the user cleared is left out of the map
        // rather than sent as blank.
        Map<String, String> msgMaps = new HashMap<>();
        if (mdata != null) {
            // The record id goes in only for an existing record with a positive id, so a new entry
            // carries none.
            if (mdata.getFireCompanyInfoId() > 0) {
                msgMaps.put("companyPlace.fireCompanyPlace.fireCompanyInfoId", String.valueOf(mdata.getFireCompanyInfoId()));
            }
        }
        if (!TextUtils.isEmpty(base_house_name.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.manger", base_house_name.getText());
        }
        if (!TextUtils.isEmpty(base_house_phone.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.managerTelephone", base_house_phone.getText());
        }
        if (!TextUtils.isEmpty(base_house_number.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.unitSize", base_house_number.getText());
        }
        if (!TextUtils.isEmpty(base_fire_safety_person.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.fireManger", base_fire_safety_person.getText());
        }
        if (!TextUtils.isEmpty(base_fire_safety_phone.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.fireMangerTelephone", base_fire_safety_phone.getText());
        }
        if (!TextUtils.isEmpty(base_org_contact_person.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.gridManager", base_org_contact_person.getText());
        }
        if (!TextUtils.isEmpty(base_org_contact_phone.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.gridManagerMobile", base_org_contact_phone.getText());
        }
        if (!TextUtils.isEmpty(base_contact_remark.getText())) {
            msgMaps.put("companyPlace.fireCompanyPlace.remark", base_contact_remark.getText());
        }
        // The category is required. Without both its text and a chosen id, the tip shows, nothing
        // is cached and the page stays open. The level, facility codes and counts are added only
        // inside this branch.
        if (!TextUtils.isEmpty(base_org_industrialCatalogue.getText()) && scaleTypeId != null) {
            msgMaps.put("companyPlace.fireCompanyPlace.unitCategory.id", "" + scaleTypeId);

            if (!TextUtils.isEmpty(org_contact_fireResisteantLevelList.getText()) && fireResisteantLevel != null) {
                msgMaps.put("companyPlace.fireCompanyPlace.fireResisteantLevel", "" + fireResisteantLevel.getId());
            }

            // Fixed code list whose order matches the counts appended next.
            msgMaps.put("companyPlace.fireCompanyPlace.fireFacility", "1,2,3,4,5,6,7,8,9,10");

            // Appends one count per code in that order, with 0 for a blank counter and no comma
            // after the last. For example, only fire_in_hydrant set to 3 gives
            // "0,3,0,0,0,0,0,0,0,0". Since the last entry is never empty, split in initView gets
            // all ten parts back.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(TextUtils.isEmpty(fire_extinguisher.getText()) ? "0," : (fire_extinguisher.getText() + ",")).
                    append(TextUtils.isEmpty(fire_in_hydrant.getText()) ? "0," : (fire_in_hydrant.getText() + ",")).
                    append(TextUtils.isEmpty(fire_floodlight.getText()) ? "0," : (fire_floodlight.getText() + ",")).
                    append(TextUtils.isEmpty(fire_flag.getText()) ? "0," : (fire_flag.getText() + ",")).
                    append(TextUtils.isEmpty(fire_autoalarm.getText()) ? "0," : (fire_autoalarm.getText() + ",")).
                    append(TextUtils.isEmpty(fire_waterspray.getText()) ? "0," : (fire_waterspray.getText() + ",")).
                    append(TextUtils.isEmpty(fire_smoke.getText()) ? "0," : (fire_smoke.getText() + ",")).
                    append(TextUtils.isEmpty(fire_rope.getText()) ? "0," : (fire_rope.getText() + ",")).
                    append(TextUtils.isEmpty(fire_out_hydrant.getText()) ? "0," : (fire_out_hydrant.getText() + ",")).
                    append(TextUtils.isEmpty(fire_door.getText()) ? "0" : (fire_door.getText()));

            msgMaps.put("companyPlace.fireCompanyPlace.fireFacilityNum", stringBuffer.toString());

            // Hands the map to the same cache initView reads from, then closes the page; the
            // values travel on through that cache, not through an activity result.
            InformationDataCache.getInstance().putRequestData(msgMaps);
            finish();
        } else {
            Tip.show("必填项不能为空", true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled by the return below, but only the submit item
        // triggers post.
        if (item.getItemId() == R.id.menu_id_submit) {
            post();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_org_contact_person) {
            // Lists users of the logged-in member's organization; with no member the id sent is an
            // empty string.
            String organizationId = MemberCache.getInstance().userNotEmpty() ? MemberCache.getInstance().getMember().getUser().getOrganization().getId().toString() : "";
            handle.ajaxUserList(organizationId, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    // Keeps the parsed list so the dialog callback can index it. The names are
                    // built from it in the same order.
                    contactPersonList = JSON
                            .parseArray(s, User.class);
                    List<String> names = new ArrayList<String>();
                    for (User user : contactPersonList) {
                        names.add(user.getName());
                    }

                    // An empty user list shows a tip and opens no dialog.
                    if (names.size() <= 0) {
                        Tip.show("当前网格暂无没有负责人，请联系管理员");
                        return;
                    }

                    orgContactPersonDialog = new MaterialDialog.Builder(FireEditActivity.this)
                            .setTitle("请选择")
                            .setItems(names, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog,
                                                       int position) {
                                    // The chosen user fills the contact field from getUserName and
                                    // the contact phone from getMobile, replacing anything typed
                                    // there.
                                    currentOrgContactPerson = contactPersonList.get(position);
                                    base_org_contact_person.setText(currentOrgContactPerson.getUserName());
                                    base_org_contact_phone.setText(currentOrgContactPerson.getMobile());
                                    return false;
                                }
                            })
                            .create();
                    orgContactPersonDialog.show();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request only shows a tip and leaves the fields as they were.
                    Tip.show("获取网格负责人信息出错，请重试", true);
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (id == R.id.base_org_industrialCatalogue) {
            // Opens the unit category picker, which sets scaleTypeId and the category field text.
            showScaleType();
        } else if (id == R.id.org_contact_fireResisteantLevelList) {
            // Lists the names in tempss; the chosen position picks the entry with the same index
            // in temps as the level that post sends.
            orgContactPersonDialog = new MaterialDialog.Builder(this)
                    .setTitle("请选择")
                    .setItems(tempss, new MaterialDialog.OnClickListener() {
                        @Override
                        public boolean onClick(DialogInterface dialog, int position) {
                            fireResisteantLevel = temps.get(position);
                            org_contact_fireResisteantLevelList.setText(temps.get(position).getDisplayName());
                            return false;
                        }
                    })
                    .create();
            orgContactPersonDialog.show();
        }
    }
}
