/*
 * Shows and edits the basic information of a treatment place, held in a CompanyPlace from the
 * "basicInfo" Intent extra; it adds email and a hospital-nature choice to the scale type. onCreate
 * calls setView, which binds the widgets, reads the "action", "Class" and "basicInfo" extras and
 * enables input for Action.Add or Action.Edit. It then calls initData to fill the widgets from the
 * entity. A save click runs validateParams; save then copies the widgets into the same entity,
 * pushes request parameters to InformationDataCache and returns the entity as the activity result.
 * scaleTypeId, hospitalNatureId and hasLicense carry the picker and switch choices until save.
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
import com.aldelin.cmm.app.environment.util.UnitPlaceUtil;
import com.aldelin.cmm.app.environment.view.ButtonItemView;
import com.aldelin.cmm.app.environment.view.EditItemView;
import com.aldelin.cmm.app.environment.view.SwitchItemView;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class TreatmentActivity extends MobileActivity implements View.OnClickListener {

    private TextView titleTxt;
    private Button saveBtn;

    protected CompanyPlace mdata;
    protected Action mAction = Action.Add;
    /**
     * Read from the "Class" string extra; it is null when the extra is absent.
     */
    protected String mClassId;

    private EditItemView nameEdt;
    private EditItemView mMobileNo;
    private EditItemView phoneEdt;
    private EditItemView faxEdt;
    private EditItemView areaEdt;
    private EditItemView emailEdt;

    private ButtonItemView scaleTypeBtn;
    private EditItemView partyCountEdt;
    private EditItemView registCapitalEdt;

    private EditItemView remarksEdt;
    private EditItemView licenseNoEdt;
    private EditItemView orgCodeEdt;
    private SwitchItemView mHasLicense;

    private ButtonItemView hospitalNatureBtn;

    /**
     * Ids chosen from the "企业类型" and "医院性质" dictionaries. initData does no name lookup for 0, and
     * save stores whatever id is held, including 0.
     */
    private long scaleTypeId;
    private long hospitalNatureId;
    /**
     * Seeded from the entity by hasLincese and then updated by the switch listener. save copies it
     * into the entity.
     */
    private int hasLicense;
    protected DataDictionaryCache dataDictionaryCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must come first: initData relies on the widgets it binds and on the dictionary
        // cache it creates.
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_place_treatment);
        setView();
        initData();
    }

    private void setView() {
        dataDictionaryCache = new DataDictionaryCache(this);

        // A missing "action" extra yields null, which keeps the form read-only below.
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        // Null when nothing was passed; initData replaces it with an empty entity.
        mdata = (CompanyPlace) getIntent().getSerializableExtra("basicInfo");

        titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
        titleTxt.setText("基本信息");

        nameEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_usename);
        mMobileNo = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_mobilephone);
        phoneEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_telephone);
        faxEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_fax);
        emailEdt = (EditItemView) findViewById(R.id.place_treatment_email);
        hospitalNatureBtn = (ButtonItemView) findViewById(R.id.place_treatment_hospitalnature);
        areaEdt = (EditItemView) findViewById(R.id.place_treatment_area);

        scaleTypeBtn = (ButtonItemView) findViewById(R.id.layout_place_baseinfo_scale_type);
        partyCountEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_count);
        registCapitalEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_registcapital);
        licenseNoEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_no);
        orgCodeEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_orgcode);
        mHasLicense = (SwitchItemView) findViewById(R.id.layout_place_baseinfo_license_sw);
        remarksEdt = (EditItemView) findViewById(R.id.place_remarks);

        // Disable everything first, then re-enable and show save only for Add or Edit.
        setEnable(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }

        // Stores the switch state as 1 or 0, the integer form the entity keeps.
        mHasLicense.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            public void onCheckedChanged(CheckSwitchButton button, boolean isChecked) {
                if (isChecked) {
                    hasLicense = 1;
                } else {
                    hasLicense = 0;
                }
            }
        });
    }

    /**
     * Fills the widgets from the entity. A party count of 0, or a registered capital whose integer
     * part is 0, stays blank; a capital of 0.8, for example, is not shown.
     */
    private void initData() {
        if (mdata == null) {
            mdata = new CompanyPlace();
        }

        nameEdt.setContent(mdata.getUserName());
        mMobileNo.setContent(mdata.getMobileNumber());
        phoneEdt.setContent(mdata.getTelePhone());
        faxEdt.setContent(mdata.getFaxNumber());
        emailEdt.setContent(mdata.getEmail());
        areaEdt.setContent(mdata.getArea());

        if (mdata.getPartyCountNumber() != 0) {
            partyCountEdt.setContent(mdata.getPartyCountNumber() + "");
        }

        if (mdata.getRegisteredCapital() != null && mdata.getRegisteredCapital().intValue() != 0) {
            registCapitalEdt.setContent(mdata.getRegisteredCapital().toString());
        }

        licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
        orgCodeEdt.setContent(mdata.getOrgCode());
        remarksEdt.setContent(mdata.getRemarks());

        // The scale type name is resolved through "企业类型". A 0 id, or an id not in the dictionary,
        // leaves the button text as it is.
        if (mdata.getScaleType() != null) {
            scaleTypeId = mdata.getScaleType().getId();
            if (scaleTypeId != 0) {
                PropertyDict propertyDict = dataDictionaryCache.getDataDictionaryAndLoad(
                        "企业类型").getPropertyDictIfExist(scaleTypeId);
                if (propertyDict != null) {
                    String body = propertyDict.getDisplayName();
                    scaleTypeBtn.setContent(body);
                }
            }
        }

        // Hospital nature follows the same pattern against "医院性质", and its id is kept for save
        // whether or not a name was found.
        if (mdata.getHospitalNature() != null) {
            hospitalNatureId = mdata.getHospitalNature().getId();
            if (hospitalNatureId != 0) {
                PropertyDict propertyDict = dataDictionaryCache.getDataDictionaryAndLoad(
                        "医院性质").getPropertyDictIfExist(hospitalNatureId);
                if (propertyDict != null) {
                    String body = propertyDict.getDisplayName();
                    hospitalNatureBtn.setContent(body);
                }
            }
        }
        // hasLincese also seeds hasLicense. When the entity has a value, a save without touching
        // the switch writes that same value back.
        mHasLicense.setSwitchState(hasLincese(mdata));
    }

    /**
     * Returns true only for a stored value of 1. As a side effect it copies any non-null value
     * into hasLicense, so a stored 2 sets the field to 2 but returns false.
     */
    private boolean hasLincese(CompanyPlace data) {
        if (data != null && data.getHasLicense() != null) {
            hasLicense = data.getHasLicense().intValue();
            return hasLicense == 1;
        } else {
            return false;
        }
    }

    /**
     * Copies the widgets into mdata, publishes request parameters to InformationDataCache and
     * returns mdata under "basicInfo". It expects validateParams to have passed.
     */
    protected void save() {
        mdata.setUserName(nameEdt.getContent());
        mdata.setMobileNumber(mMobileNo.getContent());
        mdata.setTelePhone(phoneEdt.getContent());
        mdata.setFaxNumber(faxEdt.getContent());
        mdata.setArea(areaEdt.getContent());

        // The entity's scale type is replaced by a new PropertyDict that holds only the id, so 0
        // is stored when nothing was picked.
        PropertyDict scaleType = new PropertyDict();
        scaleType.setId(scaleTypeId);
        mdata.setScaleType(scaleType);

        mdata.setPartyCountNumber(UnitPlaceUtil.toLong(partyCountEdt.getContent()));

        // An empty box keeps the previous capital. Non-numeric text shows a tip and stops the
        // save, so the input stays on screen.
        if (!TextUtils.isEmpty(registCapitalEdt.getContent())) {
            try {
                mdata.setRegisteredCapital(new BigDecimal(registCapitalEdt.getContent()));
            } catch (NumberFormatException e) {
                Tip.show("注册资本格式不正确", false);
                return;
            }
        }

        // These fields are set only after the capital check, so a capital format error leaves them
        // as they were on mdata.
        mdata.setHasLicense(hasLicense);
        mdata.setBusinessLicenseNo(licenseNoEdt.getContent());
        mdata.setOrgCode(orgCodeEdt.getContent());
        mdata.setRemarks(remarksEdt.getContent());
        mdata.setEmail(emailEdt.getContent());

        // Hospital nature is replaced the same way, by a new PropertyDict holding only
        // hospitalNatureId.
        PropertyDict hospitalNature = new PropertyDict();
        hospitalNature.setId(hospitalNatureId);
        mdata.setHospitalNature(hospitalNature);

        // Parameters come from the fully updated entity and go to the shared InformationDataCache
        // instance before the activity finishes.
        HashMap<String, String> requestParams = RequestParams.getAddUnitPlace(mdata);
        InformationDataCache.getInstance().putRequestData(requestParams);

        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Empty values pass. A non-empty mobile or phone number must satisfy the UnitPlaceUtil checks,
     * and a non-empty license number must be 6 to 20 characters long; with 21 characters a tip
     * appears and false is returned.
     */
    protected boolean validateParams() {

        if (!TextUtils.isEmpty(mMobileNo.getContent()) &&
                !UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {
            return false;
        }

        if (!TextUtils.isEmpty(phoneEdt.getContent()) &&
                !UnitPlaceUtil.isPhone(TreatmentActivity.this, phoneEdt.getContent(), "")) {
            return false;
        }

        String license = licenseNoEdt.getContent();
        if (!TextUtils.isEmpty(license) && (license.length() < 6 || license.length() > 20)) {
            Tip.show(R.string.business_error, false);
            return false;
        }

        return true;
    }

    /**
     * Time of the last accepted click in milliseconds. Its initial value of 0 lets the first click
     * through.
     */
    long lastClick;

    @Override
    public void onClick(View v) {
        // Clicks 1000 ms or less after the last accepted one show a tip and do nothing. A click at
        // 2000 after one at 1000 differs by exactly 1000, so it is still rejected.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int i = v.getId();
        if (i == R.id.layout_environment_add_back) {
            finish();
        } else if (i == R.id.layout_environment_add_save) {
            if (validateParams()) {
                save();
            }
        } else if (i == R.id.place_treatment_hospitalnature) {
            // Hospital nature and scale type each open a dictionary picker that updates its button
            // and its id field.
            showNatureType();

        } else if (i == R.id.layout_place_baseinfo_scale_type) {
            showScaleType();
        }
        // Hides the soft keyboard after every accepted click, whichever branch ran.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of closing the screen directly.
        DialogUtil.showEixtDialog(this);
    }

    /**
     * Applies one enabled state to the inputs listed below. The save button's visibility is
     * handled in setView.
     */
    private void setEnable(boolean enabled) {
        nameEdt.setEnabled(enabled);
        mMobileNo.setEnabled(enabled);
        phoneEdt.setEnabled(enabled);
        faxEdt.setEnabled(enabled);
        areaEdt.setEnabled(enabled);
        partyCountEdt.setEnabled(enabled);
        registCapitalEdt.setEnabled(enabled);
        licenseNoEdt.setEnabled(enabled);
        orgCodeEdt.setEnabled(enabled);
        remarksEdt.setEnabled(enabled);
        scaleTypeBtn.setEnabled(enabled);
        mHasLicense.setEnabled(enabled);
    }

    /**
     * Shows the "企业类型" entries. The picked row sets the button text and scaleTypeId, which save
     * later writes into the entity.
     */
    private void showScaleType() {
        final List<PropertyDict> list = dataDictionaryCache.getDataDictionaryAndLoad(
                "企业类型").getData();
        DialogUtil.showDialogDict(this, list, new OnMyItemClickListener() {
            public void onItemClick(int index) {
                scaleTypeBtn.setContent(list.get(index).getDisplayName());
                scaleTypeId = list.get(index).getId();
            }
        });
    }

    /**
     * Shows the "医院性质" entries. The picked row sets the button text and hospitalNatureId, which
     * save wraps in a new PropertyDict.
     */
    private void showNatureType() {
        final List<PropertyDict> list = dataDictionaryCache.getDataDictionaryAndLoad("医院性质").getData();
        DialogUtil.showDialogDict(this, list, new OnMyItemClickListener() {
            public void onItemClick(int index) {
                hospitalNatureBtn.setContent(list.get(index).getDisplayName());
                hospitalNatureId = list.get(index).getId();
            }
        });
    }
}
