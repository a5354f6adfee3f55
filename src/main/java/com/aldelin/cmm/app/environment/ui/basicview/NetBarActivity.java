/*
 * Shows and edits the basic details of a net-bar place, held in a CompanyPlace record that arrives
 * in the launching Intent under "basicInfo". onCreate runs setView, which binds the views and
 * reads the intent extras, and then initData, which fills the fields from the record. A save click
 * first runs validateParams. save then copies every field back into the same record, queues
 * request parameters in InformationDataCache, and returns the record as the activity result under
 * "basicInfo". The selected business type id and the license flag live in fields between the
 * picker or switch and save, because save reads those fields rather than the widgets.
 */
package com.aldelin.cmm.app.environment.ui.basicview;

import com.aldelin.lib.viewcontrol.view.itembox.CheckSwitchButton;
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

//网吧
public class NetBarActivity extends MobileActivity implements
        View.OnClickListener {

    private TextView titleTxt;
    private Button saveBtn;

    protected DataDictionaryCache dataDictionaryCache;
    // 基本信息
    private EditItemView nameEdt;
    // 手机号
    private EditItemView mMobileNo;
    // 联系电话
    private EditItemView phoneEdt;
    // 传真
    private EditItemView faxEdt;
    //所属派出所
    private EditItemView policeEdt;
    //营业面积
    private EditItemView coveredAreaEdt;
    //接入商类型
    private EditItemView accessProviderEdt;
    //上网ip
    private EditItemView nowIpEdt;
    // 计算机台数
    private EditItemView computerCountEdt;
    // 以太网或局域网
    private EditItemView ethernetEdt;
    // 无线上网卡数量
    private EditItemView cardCountEdt;

    //企业类型
    private ButtonItemView scaleTypeBtn;
    /**
     * Id of the chosen 企业类型 dictionary entry. initData sets it from the record and the picker
     * dialog sets it on a tap; save writes it back. A value of 0 skips the display-name lookup in
     * initData.
     */
    private long scaleTypeId;

    // 从业人员数
    private EditItemView partyCountEdt;
    // 注册资金
    private EditItemView registCapitalEdt;

    //是否有营业执照
    private SwitchItemView mHasLicense;
    /**
     * License flag as stored on the record: 1 means on and 0 means off. The switch listener and
     * hasLincese set it. It stays 0 if the record has no value and the switch is never toggled.
     */
    private int hasLicense;
    //营业执照编号
    private EditItemView licenseNoEdt;
    //组织机构代码
    private EditItemView orgCodeEdt;
    //是否有信息网络安全管理合格证书
    private EditItemView certificateEdt;
    //信息网络安全管理责任人
    private EditItemView generalMenteEdt;
    //公安消防审核意见书编号
    private EditItemView fireAuditOpinionNo;
    //互联网上网服务营业场所经营单位信息编号
    private EditItemView internetBarNo;
    private EditItemView remarksEdt;


    // 动作
    protected Action mAction = Action.Add;
    // 网格Id
    protected String mClassId;

    //基本信息
    protected CompanyPlace mdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before initData, because initData reads mdata and the views that
        // setView assigns.
        super.onCreate(savedInstanceState);
        setUseCustomToolBar(false);
        this.setContentView(R.layout.activity_place_netbar);
        setView();
        initData();
    }

    /**
     * Time in milliseconds of the last accepted click, used by onClick to drop repeat clicks. It
     * starts at 0, so the first click always passes.
     */
    long lastClick;

    private void setView() {
        dataDictionaryCache = new DataDictionaryCache(this);
        // If the "action" extra is absent, mAction becomes null and matches neither Add nor Edit
        // below, so the form stays read-only.
        mAction = (Action) getIntent().getSerializableExtra("action");
        mClassId = getIntent().getStringExtra("Class");
        mdata = (CompanyPlace) getIntent().getSerializableExtra("basicInfo");
        titleTxt = (TextView) this
                .findViewById(R.id.layout_environment_add_content);
        saveBtn = (Button) this.findViewById(R.id.layout_environment_add_save);
        titleTxt.setText("基本信息");
        nameEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_com_usename);
        mMobileNo = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_com_mobilephone);
        phoneEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_com_telephone);
        faxEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_com_fax);
        policeEdt = (EditItemView) this.findViewById(R.id.place_netbar_area);
        coveredAreaEdt = (EditItemView) this.findViewById(R.id.place_netbar_covered_area);
        accessProviderEdt = (EditItemView) this.findViewById(R.id.place_netbar_access_provider);
        nowIpEdt = (EditItemView) this.findViewById(R.id.place_netbar_now_ip);
        computerCountEdt = (EditItemView) this.findViewById(R.id.place_netbar_computer_count);
        ethernetEdt = (EditItemView) this.findViewById(R.id.place_netbar_ethernet);
        cardCountEdt = (EditItemView) this.findViewById(R.id.place_netbar_card_count);
        scaleTypeBtn = (ButtonItemView) this
                .findViewById(R.id.layout_place_baseinfo_scale_type);
        partyCountEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_scale_count);
        registCapitalEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_scale_registcapital);
        licenseNoEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_license_no);
        orgCodeEdt = (EditItemView) this
                .findViewById(R.id.layout_place_baseinfo_license_orgcode);
        mHasLicense = (SwitchItemView) this
                .findViewById(R.id.layout_place_baseinfo_license_sw);
        certificateEdt = (EditItemView) this.findViewById(R.id.place_netbar_business_certificate);
        generalMenteEdt = (EditItemView) this.findViewById(R.id.place_netbar_general_mente);
        fireAuditOpinionNo = (EditItemView) this.findViewById(R.id.place_netbar_fireAuditOpinionNo);
        internetBarNo = (EditItemView) this.findViewById(R.id.place_netbar_internetBarNo);
        remarksEdt = (EditItemView) this.findViewById(R.id.place_remarks);


        // All inputs are disabled first and re-enabled only for Add or Edit. Any other action
        // leaves them disabled and does not touch the save button's visibility.
        setEnable(false);
        // 是否可编辑
        if (mAction == Action.Add || mAction == Action.Edit) {
            saveBtn.setVisibility(View.VISIBLE);
            setEnable(true);
        }

        // Keeps hasLicense in step with the switch, since save reads the field and not the switch.
        mHasLicense.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckSwitchButton view, boolean isChecked) {
                if (isChecked) {
                    hasLicense = 1;
                } else {
                    hasLicense = 0;
                }
            }
        });

    }

    private void initData() {
        // A missing record is replaced by an empty CompanyPlace, so the getters below and the
        // setters in save always have an object to work on.
        if (mdata == null) {
            mdata = new CompanyPlace();
        }
        // 基本信息
        nameEdt.setContent(mdata.getUserName());
        mMobileNo.setContent(mdata.getMobileNumber());
        phoneEdt.setContent(mdata.getTelePhone());
        faxEdt.setContent(mdata.getFaxNumber());
        policeEdt.setContent(mdata.getArea());
        // Covered area is shown only when its integer part is nonzero. intValue truncates, so an
        // area of 0.5 becomes 0 and the field is left blank.
        if (mdata.getCoveredArea() != null && mdata.getCoveredArea().intValue() != 0) {
            coveredAreaEdt.setContent(mdata.getCoveredArea().toString());
        }
        accessProviderEdt.setContent(mdata.getGeneralType());
        nowIpEdt.setContent(mdata.getNowip());
        // Computer count and wireless card count are written without a zero check, so a zero count
        // appears as "0", unlike the party count below.
        computerCountEdt.setContent("" + mdata.getCountNo());
        ethernetEdt.setContent(mdata.getGeneralStorage());
        cardCountEdt.setContent("" + mdata.getNetworkCardNo());

        // 规模信息
        if (mdata.getPartyCountNumber() != 0) {
            partyCountEdt.setContent("" + mdata.getPartyCountNumber());
        }
        // Same truncating check as covered area: a capital of 0.8 gives intValue 0 and is not
        // shown.
        if (mdata.getRegisteredCapital() != null && mdata.getRegisteredCapital().intValue() != 0) {
            registCapitalEdt.setContent(mdata.getRegisteredCapital().toString());
        }
        licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
        orgCodeEdt.setContent(mdata.getOrgCode());
        certificateEdt.setContent(mdata.getGeneralManage());
        generalMenteEdt.setContent(mdata.getGeneralMente());
        fireAuditOpinionNo.setContent(mdata.getFireAuditOpinionNo());
        internetBarNo.setContent(mdata.getInternetBarNo());
        remarksEdt.setContent(mdata.getRemarks());


        // The display name comes from the 企业类型 dictionary by id. If the id is 0 or no entry
        // matches, the button keeps its default text while scaleTypeId still holds the record's
        // id.
        if (mdata.getScaleType() != null) {
            scaleTypeId = mdata.getScaleType().getId();
            PropertyDict dict;
            if (scaleTypeId != 0) {
                dict = dataDictionaryCache.getDataDictionaryAndLoad("企业类型").getPropertyDictIfExist(scaleTypeId);
                if (dict != null) {
                    String scaleType = dict.getDisplayName();
                    scaleTypeBtn.setContent(scaleType);
                }
            }

        }

        // hasLincese also copies the record's value into hasLicense, so save keeps that value even
        // if the switch is never touched.
        mHasLicense.setSwitchState(hasLincese(mdata));

    }

    private boolean hasLincese(CompanyPlace data) {
        // A null record or null flag returns false and leaves hasLicense unchanged.
        if (data == null || data.getHasLicense() == null) {
            return false;
        }
        hasLicense = data.getHasLicense();
        return hasLicense == 1 ? true : false;
    }

    protected void save() {

        // 基本信息
        mdata.setUserName(nameEdt.getContent());
        mdata.setMobileNumber(mMobileNo.getContent());
        mdata.setTelePhone(phoneEdt.getContent());
        mdata.setFaxNumber(faxEdt.getContent());
        mdata.setArea(policeEdt.getContent());
        // Empty text leaves the record's previous covered area in place instead of clearing it;
        // the same holds for registered capital below.
        if (!TextUtils.isEmpty(coveredAreaEdt.getContent())) mdata.setCoveredArea(new BigDecimal(coveredAreaEdt.getContent()));
        mdata.setGeneralType(accessProviderEdt.getContent());
        mdata.setNowip(nowIpEdt.getContent());
        mdata.setCountNo(UnitPlaceUtil.toLong(computerCountEdt.getContent()));
        mdata.setGeneralStorage(ethernetEdt.getContent());
        mdata.setNetworkCardNo(UnitPlaceUtil.toLong(cardCountEdt.getContent()));


        // A new PropertyDict carrying only the id replaces the record's scale type, so no display
        // name is set on it here.
        PropertyDict dict = new PropertyDict();
        dict.setId(scaleTypeId);
        mdata.setScaleType(dict);

        mdata.setPartyCountNumber(UnitPlaceUtil.toLong(partyCountEdt.getContent()));
        // Text such as "12a" makes BigDecimal throw. The tip is shown and save returns with the
        // activity still open, but the fields set above are already written into mdata.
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

        mdata.setGeneralManage(certificateEdt.getContent());
        mdata.setGeneralMente(generalMenteEdt.getContent());
        mdata.setFireAuditOpinionNo(fireAuditOpinionNo.getContent());
        mdata.setInternetBarNo(internetBarNo.getContent());
        mdata.setRemarks(remarksEdt.getContent());



        // Request parameters are built from the filled record and put into the shared
        // InformationDataCache before the result is set.
        HashMap<String, String> addUnitPlace = RequestParams.getAddUnitPlace(mdata);
        InformationDataCache.getInstance().putRequestData(addUnitPlace);

        // The result carries the updated record back to the caller under the same "basicInfo" key
        // it came in with.
        Intent intent = new Intent();
        intent.putExtra("basicInfo", mdata);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        // A click within 1000 ms of the last accepted one shows a tip and is ignored. For example,
        // clicks at t and t+800 drop the second, and a click at t+1200 passes. Ignored clicks do
        // not move lastClick.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            Tip.show(R.string.e_quickclick, false);
            return;
        }
        lastClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.layout_environment_add_back) {
            // 返回
            this.finish();
        } else if (id == R.id.layout_environment_add_save) {
            // 保存前校验
            if (validateParams()) {
                save();
            }
        } else if (id == R.id.layout_place_baseinfo_scale_type) {
            showScaleType();
        }

        // Hides the keyboard after every accepted click, including back and save, which have
        // already called finish.
        UnitPlaceUtil.hideSoftInputMethod(this, v);
    }

    @Override
    public void onBackPressed() {
        // The back key opens the exit dialog instead of closing the screen directly.
        DialogUtil.showEixtDialog(this);
    }

    // 编辑状态下才可用
    private void setEnable(boolean enable) {
        // Toggles every input, including the business-type button and the license switch; the save
        // button is not handled here.
        nameEdt.setEnabled(enable);
        mMobileNo.setEnabled(enable);
        phoneEdt.setEnabled(enable);
        faxEdt.setEnabled(enable);
        policeEdt.setEnabled(enable);
        coveredAreaEdt.setEnabled(enable);
        accessProviderEdt.setEnabled(enable);
        nowIpEdt.setEnabled(enable);
        computerCountEdt.setEnabled(enable);
        ethernetEdt.setEnabled(enable);
        cardCountEdt.setEnabled(enable);
        partyCountEdt.setEnabled(enable);
        registCapitalEdt.setEnabled(enable);
        licenseNoEdt.setEnabled(enable);
        orgCodeEdt.setEnabled(enable);
        certificateEdt.setEnabled(enable);
        generalMenteEdt.setEnabled(enable);
        fireAuditOpinionNo.setEnabled(enable);
        internetBarNo.setEnabled(enable);
        scaleTypeBtn.setEnabled(enable);
        mHasLicense.setEnabled(enable);
        remarksEdt.setEnabled(enable);
    }

    private void showScaleType() {
        // The picker lists all entries of the 企业类型 dictionary in its stored order.
        final List<PropertyDict> list = dataDictionaryCache.getDataDictionaryAndLoad("企业类型").getData();
        DialogUtil.showDialogDict(this, list,
                new OnMyItemClickListener() {

                    @Override
                    public void onItemClick(int pos) {
                        // Tapping position pos updates both the shown name and scaleTypeId, so
                        // save sends the chosen id.
                        scaleTypeBtn.setContent(list.get(pos).getDisplayName());
                        scaleTypeId = list.get(pos).getId();
                    }
                });
    }

    // 验证信息
    protected boolean validateParams() {
        // 联系电话校验
        if (!TextUtils.isEmpty(phoneEdt.getContent())) {
            // The telephone is checked only when filled in; an empty value passes.
            if (!UnitPlaceUtil.isPhone(this, phoneEdt.getContent(),
                    getString(R.string.place_telePhone))) {
                return false;
            }
        }
        // 手机号码
        if (!TextUtils.isEmpty(mMobileNo.getContent())) {
            // The mobile number is checked only when filled in; an empty value passes.
            if (!UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {
                return false;
            }
        }
        String licenseNoEdtString = licenseNoEdt.getContent();
        // A filled-in license number must be 6 to 20 characters long. A length of 5 or 21 fails,
        // and 6 or 20 passes.
        if (!TextUtils.isEmpty(licenseNoEdtString) && (licenseNoEdtString.length() < 6 || licenseNoEdtString.length() > 20)) {
            Tip.show(R.string.business_error, false);
            return false;
        }
        // A form with every optional field left empty passes validation.
        return true;
    }



}
