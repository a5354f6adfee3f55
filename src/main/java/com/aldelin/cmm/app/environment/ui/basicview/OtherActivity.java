/*
 * Shows and edits the basic information of a unit place, held in a CompanyPlace passed under the
 * "basicInfo" Intent extra. onCreate runs setView, which binds the widgets, reads the "action" and
 * "Class" extras, enables input only for Action.Add or Action.Edit, and hides section layouts by
 * place category. It then runs initData, which copies the entity into the widgets. A save click
 * passes through validateParams to save, which writes the widgets back into the same entity,
 * stores request parameters in InformationDataCache and returns the entity as the activity result.
 * scaleTypeId and hasLicense hold the picker and switch choices until save reads them.
 */
package com.aldelin.cmm.app.environment.ui.basicview;

import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class OtherActivity extends MobileActivity implements View.OnClickListener {

    private TextView titleTxt;
    private Button saveBtn;

    /**
     * The entity edited in place. initData replaces null with a new CompanyPlace before any click
     * can happen, so save and the result Intent never see null.
     */
    protected CompanyPlace mdata;
    /**
     * setView overwrites this with the "action" extra. When the extra is absent the value becomes
     * null, which matches neither Add nor Edit, so the form stays read-only.
     */
    protected Action mAction = Action.Add;
    /**
     * Place category id, 0 when the "Class" extra is missing. initBaseView looks it up to decide
     * which sections are visible.
     */
    protected Long mClassId;

    private EditItemView nameEdt; // 联系人
    private EditItemView mMobileNo;// 手机
    private EditItemView phoneEdt;// 联系电话
    private EditItemView faxEdt;// 传真
    private EditItemView remarksEdt; // 备注
    private LinearLayout mView1;    // 场所规模面积
    private LinearLayout mView2;    // 单位规模
    private LinearLayout mView3;    // 批准信息

    private EditItemView areaEdt;// 地址
    private EditItemView coveredAreaEdt;// 覆盖面积

    private ButtonItemView scaleTypeBtn; // 规模类型
    private EditItemView partyCountEdt; // 员工数
    private EditItemView registCapitalEdt; // 注册资本

    private EditItemView licenseNoEdt;  // 批准编号
    private EditItemView orgCodeEdt;    // 组织机构代码
    private SwitchItemView mHasLicense; // 是否领证

    /**
     * Id of the chosen "企业类型" entry. It is set from the entity in initData or by the picker
     * dialog, and save writes it into a new PropertyDict. initData skips the name lookup when it
     * is 0.
     */
    private long scaleTypeId;

    /**
     * 1 when the license switch is on and 0 when it is off. save copies it into the entity.
     */
    private int hasLicense;
    /**
     * Created at the start of setView, because initBaseView, initData and showScaleType all look
     * up dictionaries through it.
     */
    protected DataDictionaryCache dataDictionaryCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before initData: it binds the widgets and creates the dictionary cache
        // that initData uses.
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        setContentView(R.layout.activity_place_entertainment);
        setView();
        initData();
    }

    private void setView() {
        dataDictionaryCache = new DataDictionaryCache(this);
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getLongExtra("Class", 0);
        if (mClassId == null) {
            mClassId = 0L;
        }
        // Null when the caller passed no entity; initData substitutes an empty one.
        mdata = (CompanyPlace) getIntent().getSerializableExtra("basicInfo");

        titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button) findViewById(R.id.layout_environment_add_save);
        titleTxt.setText("基本信息");

        nameEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_usename);
        mMobileNo = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_mobilephone);
        phoneEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_telephone);
        faxEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_fax);
        remarksEdt = (EditItemView) findViewById(R.id.place_remarks);
        mView1 = (LinearLayout) findViewById(R.id.place_entertainment_view1);

        areaEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_unit_area);
        coveredAreaEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_unit_covered_area);
        mView2 = (LinearLayout) findViewById(R.id.place_entertainment_view2);

        scaleTypeBtn = (ButtonItemView) findViewById(R.id.layout_place_baseinfo_scale_type);
        partyCountEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_count);
        registCapitalEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_registcapital);
        mView3 = (LinearLayout) findViewById(R.id.place_entertainment_view3);

        licenseNoEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_no);
        orgCodeEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_orgcode);
        mHasLicense = (SwitchItemView) findViewById(R.id.layout_place_baseinfo_license_sw);

        // Fields start disabled. Only Add and Edit re-enable them and show the save button, so any
        // other action, or none, gives a view-only screen.
        setEnable(false);
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }
        // Mirrors the switch into hasLicense as the 1/0 integer form that the entity stores.
        mHasLicense.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            public void onCheckedChanged(CheckSwitchButton button, boolean isChecked) {
                if (isChecked) {
                    hasLicense = 1;
                } else {
                    hasLicense = 0;
                }
            }
        });
        initBaseView(mClassId);
    }

    /**
     * Resolves the category id through the "单位场所分类" dictionary and hides sections mView1, mView2
     * and mView3 according to its display name. An unknown id gives an empty name, which matches
     * no branch, so all three sections stay visible. For example, "娱乐场所" hides only mView2, while
     * "旅游场所" hides all three.
     */
    private void initBaseView(long type) {
        String sort = null;
        PropertyDict propertyDict = dataDictionaryCache.getDataDictionaryAndLoad(
                "单位场所分类").getPropertyDictIfExist(type);
        if (propertyDict != null) {
            sort = propertyDict.getDisplayName();
        } else {
            sort = "";
        }

        if (sort.equals("公共活动场所") || sort.equals("交通场所")) {
            mView2.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
        } else if (sort.equals("娱乐场所")) {
            mView2.setVisibility(View.GONE);
        } else if (sort.equals("住宿服务场所")) {
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.GONE);// 班子人数隐藏
        } else if (sort.equals("餐饮服务场所") || sort.equals("场所-其他")) {
            mView1.setVisibility(View.GONE);
        } else if (sort.equals("旅游场所")) {
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.GONE);
            mView3.setVisibility(View.GONE);
        }
    }

    /**
     * Switches every input on the form together. The save button is not part of this; setView sets
     * its visibility separately.
     */
    private void setEnable(boolean enabled) {
        nameEdt.setEnabled(enabled);
        mMobileNo.setEnabled(enabled);
        phoneEdt.setEnabled(enabled);
        faxEdt.setEnabled(enabled);
        areaEdt.setEnabled(enabled);
        coveredAreaEdt.setEnabled(enabled);
        partyCountEdt.setEnabled(enabled);
        registCapitalEdt.setEnabled(enabled);
        licenseNoEdt.setEnabled(enabled);
        orgCodeEdt.setEnabled(enabled);
        remarksEdt.setEnabled(enabled);
        scaleTypeBtn.setEnabled(enabled);
        mHasLicense.setEnabled(enabled);
    }

    /**
     * True only when the entity carries a hasLicense value of exactly 1. A null entity, a null
     * value or any other number gives false.
     */
    private boolean hasLincese(CompanyPlace data) {
        return (data != null && data.getHasLicense() != null) ? data.getHasLicense().intValue() == 1 : false;
    }

    /**
     * Copies the entity into the widgets. Numeric fields that equal zero are left blank rather
     * than shown as 0.
     */
    private void initData() {
        if (mdata == null) {
            mdata = new CompanyPlace();
        }
        nameEdt.setContent(mdata.getUserName());
        mMobileNo.setContent(mdata.getMobileNumber());
        phoneEdt.setContent(mdata.getTelePhone());
        faxEdt.setContent(mdata.getFaxNumber());
        areaEdt.setContent(mdata.getArea());

        // The test is on the integer part, so a covered area of 0.5 has intValue 0 and is not
        // displayed.
        if (mdata.getCoveredArea() != null && mdata.getCoveredArea().intValue() != 0) {
            coveredAreaEdt.setContent(mdata.getCoveredArea().toString());
        }

        if (mdata.getPartyCountNumber() != 0) {
            partyCountEdt.setContent(mdata.getPartyCountNumber() + "");
        }

        if (mdata.getRegisteredCapital() != null && mdata.getRegisteredCapital().intValue() != 0) {
            registCapitalEdt.setContent(mdata.getRegisteredCapital().toString());
        }

        licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
        orgCodeEdt.setContent(mdata.getOrgCode());
        remarksEdt.setContent(mdata.getRemarks());

        // The scale type name comes from the "企业类型" dictionary. An id of 0, or an id missing from
        // the dictionary, leaves the button text unchanged.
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
        mHasLicense.setSwitchState(hasLincese(mdata));
    }

    /**
     * Writes the widgets back into mdata, builds request parameters from it, stores them in
     * InformationDataCache and returns mdata to the caller under "basicInfo" before finishing.
     * Callers run validateParams first.
     */
    protected void save() {
        mdata.setUserName(nameEdt.getContent());
        mdata.setMobileNumber(mMobileNo.getContent());
        mdata.setTelePhone(phoneEdt.getContent());
        mdata.setFaxNumber(faxEdt.getContent());
        mdata.setArea(areaEdt.getContent());

        // An empty covered-area box keeps the entity's previous value.
        if (!TextUtils.isEmpty(coveredAreaEdt.getContent())) {
            mdata.setCoveredArea(new BigDecimal(coveredAreaEdt.getContent()));
        }

        // A new PropertyDict carrying only the id replaces the entity's scale type. When nothing
        // was chosen, id 0 is stored.
        PropertyDict scaleType = new PropertyDict();
        scaleType.setId(scaleTypeId);
        mdata.setScaleType(scaleType);

        mdata.setPartyCountNumber(UnitPlaceUtil.toLong(partyCountEdt.getContent()));

        // Capital text that does not parse shows a tip and returns before the cache or the result
        // is touched. The fields already set above stay changed on mdata.
        if (!TextUtils.isEmpty(registCapitalEdt.getContent())) {
            try {
                mdata.setRegisteredCapital(new BigDecimal(registCapitalEdt.getContent()));
            } catch (NumberFormatException e) {
                Tip.show("注册资本格式不正确", false);
                return;
            }
        }

        mdata.setHasLicense(hasLicense);
        mdata.setBusinessLicenseNo(licenseNoEdt.getContent());
        mdata.setOrgCode(orgCodeEdt.getContent());
        mdata.setRemarks(remarksEdt.getContent());

        // Parameters are built from the updated entity and handed to the shared
        // InformationDataCache instance. The result Intent carries the same entity.
        HashMap<String, String> requestParams = RequestParams.getAddUnitPlace(mdata);
        InformationDataCache.getInstance().putRequestData(requestParams);

        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Empty fields pass; only non-empty values are checked. This method shows no tip itself for
     * mobile or phone failures. The license number must be 6 to 20 characters, so "12345" fails
     * and "123456" passes.
     */
    protected boolean validateParams() {

        if (!TextUtils.isEmpty(mMobileNo.getContent()) &&
                !UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {
            return false;
        }

        if (!TextUtils.isEmpty(phoneEdt.getContent()) &&
                !UnitPlaceUtil.isPhone(OtherActivity.this, phoneEdt.getContent(), "")) {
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
     * Time of the last accepted click in milliseconds. It starts at 0, so the first click always
     * passes the debounce.
     */
    long lastClick;

    @Override
    public void onClick(View v) {
        // A click within 1000 ms of the last accepted one is rejected with a tip. For example, a
        // click at 5000 after one at 4500 differs by 500 and is ignored. Rejected clicks do not
        // move lastClick.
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
        } else if (i == R.id.layout_place_baseinfo_scale_type) {
            showScaleType();
        }
        // Runs after every accepted click, including back and save, even after finish() has been
        // called.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    @Override
    public void onBackPressed() {
        // The back key opens the exit dialog instead of finishing directly.
        DialogUtil.showEixtDialog(this);
    }

    /**
     * Lists the "企业类型" dictionary in a dialog. The chosen row's name goes on the button, and its
     * id goes into scaleTypeId for save to store.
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
}
