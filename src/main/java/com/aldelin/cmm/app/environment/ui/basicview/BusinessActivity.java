/*
 * Shows and edits the basic details of a business place. The details are held in a CompanyPlace
 * passed in the "basicInfo" extra, or in a new one when none is passed. onCreate runs setView,
 * which reads the intent and binds the views, and then initData, which copies the entity into the
 * form. Dialog and switch callbacks keep the cloakroom, scale type and license choices in the
 * isCloakroom, scaleTypeId and hasLicense fields, because those views show labels rather than
 * stored values. A save click runs validateParams and then save, which writes the form back into
 * the same entity, caches its request map and returns the entity as the result before finishing.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BusinessActivity extends MobileActivity implements
		View.OnClickListener {

	private EditItemView nameEdt;
	private EditItemView mMobileNo;
	private EditItemView phoneEdt;
	private EditItemView faxEdt;
	private EditItemView passwayEdt;
	private EditItemView coveredAreaEdt;
	private EditItemView businessAreaEdt;
	private EditItemView remarksEdt;
	private ButtonItemView cloakRoomBtn;
	private ButtonItemView scaleTypeBtn;
	private EditItemView partyCountEdt;
	private EditItemView registCapitalEdt;
	private EditItemView licenseNoEdt;
	private EditItemView orgCodeEdt;
	private SwitchItemView mHasLicense;
	private TextView titleTxt;
	private Button saveBtn;
	/**
	 * Id of the chosen entry in the "企业类型" dictionary. A value of 0 means no entry is chosen, and
	 * save sends the id even when it is 0.
	 */
	private long scaleTypeId;
	/**
	 * Holds 1 when the license switch is on and 0 otherwise. hasLincese sets it from the entity,
	 * the switch listener updates it, and save writes it back.
	 */
	private int hasLicense;
	/**
	 * Cloakroom flag loaded from the entity's string value and later set to 0 or 1 by the picker.
	 * Any other integer loaded from the entity is kept until the picker is used.
	 */
	private int isCloakroom;
	protected String mClassId;
	protected DataDictionaryCache dataDictionaryCache;
	/** 操作模式:添加 or update */
	protected Action mAction = Action.Add;
	/**
	 * Entity edited in place. save writes into it and returns it under the same "basicInfo" key it
	 * came in on.
	 */
	protected CompanyPlace mdata;
	/**
	 * Time in milliseconds of the last accepted click, which onClick uses to drop any click within
	 * 1000 ms of it.
	 */
	long lastClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUseCustomToolBar(false);
		setContentView(R.layout.activity_place_business);
		setView();
		initData();
	}

	private void setView() {
		dataDictionaryCache = new DataDictionaryCache(this);
		// With no "action" extra, mAction becomes null, so the form stays disabled and the save
		// button keeps its layout visibility.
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
		passwayEdt = (EditItemView) findViewById(R.id.place_business_passway);
		coveredAreaEdt = (EditItemView) findViewById(R.id.place_business_coveredarea);
		businessAreaEdt = (EditItemView) findViewById(R.id.place_business_businessarea);
		remarksEdt = (EditItemView) findViewById(R.id.place_remarks);
		cloakRoomBtn = (ButtonItemView) findViewById(R.id.place_business_cloakroom);
		scaleTypeBtn = (ButtonItemView) findViewById(R.id.layout_place_baseinfo_scale_type);
		partyCountEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_count);
		registCapitalEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_registcapital);
		licenseNoEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_no);
		orgCodeEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_orgcode);
		mHasLicense = (SwitchItemView) findViewById(R.id.layout_place_baseinfo_license_sw);
		// Fields are disabled first, so only Add and Edit modes get editable fields and a visible
		// save button. Any other mode is read-only.
		setEnable(false);
		if (mAction == Action.Add || mAction == Action.Edit) {
			saveBtn.setVisibility(View.VISIBLE);
			setEnable(true);
		}
		// Keeps hasLicense in step with the switch, because save reads the field and not the
		// switch.
		mHasLicense
				.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CheckSwitchButton checkSwitchButton,
							boolean isChecked) {
						if(isChecked){
							hasLicense = 1;
						}else{
							hasLicense = 0;
						}
					}
				});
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
		passwayEdt.setContent(mdata.getArea());
		// Zero or missing amounts are left blank. The test uses the integer part, so 0.5 gives
		// intValue 0 and also stays blank, while 12.5 shows as "12.5".
		if (mdata.getCoveredArea() != null
				&& mdata.getCoveredArea().intValue() != 0)
			coveredAreaEdt.setContent(mdata.getCoveredArea().toString());
		if (mdata.getBusinessArea() != null
				&& mdata.getBusinessArea().intValue() != 0)
			businessAreaEdt.setContent(mdata.getBusinessArea().toString());
		// A party count of 0 is treated as unset and left blank.
		if (mdata.getPartyCountNumber() != 0) {
			partyCountEdt.setContent("" + mdata.getPartyCountNumber());
		}
		if (mdata.getRegisteredCapital() != null
				&& mdata.getRegisteredCapital().intValue() != 0) {
			registCapitalEdt.setContent(mdata.getRegisteredCapital().toString());
		}
		licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
		orgCodeEdt.setContent(mdata.getOrgCode());
		remarksEdt.setContent(mdata.getRemarks());
		// A null or non-numeric value makes Integer.parseInt throw NumberFormatException and
		// counts as 0. For example, "1" shows 是, while null or "abc" shows 否.
		try {
			isCloakroom = Integer.parseInt(mdata.getCloakRoom());
		} catch (NumberFormatException e) {
			isCloakroom = 0;
		}
		if (isCloakroom == 0) {
			cloakRoomBtn.setContent("否");
		} else {
			cloakRoomBtn.setContent("是");
		}
			if (mdata.getScaleType() != null) {
				// scaleTypeId is assigned inside the test, so the id is kept for save even when
				// the dictionary has no entry for it and the button stays blank.
				if ((scaleTypeId = mdata.getScaleType().getId()) != 0) {
					PropertyDict propertyDict = dataDictionaryCache
							.getDataDictionaryAndLoad("企业类型")
							.getPropertyDictIfExist(scaleTypeId);
					if (propertyDict != null) {
						String value = propertyDict.getDisplayName();
						scaleTypeBtn.setContent(value);
					}
				}
			}
		// hasLincese also sets the hasLicense field, so the switch and the saved value start out
		// the same.
		mHasLicense.setSwitchState(hasLincese(mdata));
	}

	/**
	 * Returns true only when the entity's license value is exactly 1. A null entity or null value
	 * returns false and leaves hasLicense unchanged.
	 */
	private boolean hasLincese(CompanyPlace data) {
		boolean has = false;
		if (data != null && data.getHasLicense() != null) {
			hasLicense = data.getHasLicense();
			has = hasLicense == 1 ? true : false;
		}
		return has;
	}

	/**
	 * Blank numeric fields keep their previous value on mdata rather than clearing it. Non-numeric
	 * area text makes the BigDecimal constructor throw NumberFormatException; a non-numeric
	 * capital shows a tip and stops the save.
	 */
	protected void save() {
		mdata.setUserName(nameEdt.getContent());
		mdata.setMobileNumber(mMobileNo.getContent());
		mdata.setTelePhone(phoneEdt.getContent());
		mdata.setFaxNumber(faxEdt.getContent());
		mdata.setArea(passwayEdt.getContent());
		mdata.setCloakRoom(isCloakroom + "");
		if(!TextUtils.isEmpty(coveredAreaEdt.getContent())){
			mdata.setCoveredArea(new BigDecimal(coveredAreaEdt.getContent()));
		}
		if(!TextUtils.isEmpty(businessAreaEdt.getContent())){
			mdata.setBusinessArea(new BigDecimal(businessAreaEdt.getContent()));
		}
		// Scale type is sent as a new PropertyDict that holds only the id, replacing whatever
		// object the entity had before.
		PropertyDict dict = new PropertyDict();
		dict.setId(scaleTypeId);
		mdata.setScaleType(dict);
		mdata.setPartyCountNumber(UnitPlaceUtil.toLong(partyCountEdt
				.getContent()));
		// When the capital fails to parse, the fields set above are already written into mdata,
		// but the screen stays open.
		if(!TextUtils.isEmpty(registCapitalEdt.getContent())){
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
			// Reached only when every parse succeeds. The request map is cached before the result
			// is set and the activity finishes.
			HashMap<String, String> data = RequestParams
					.getAddUnitPlace(mdata);
			InformationDataCache.getInstance().putRequestData(data);
			Intent intent = new Intent();
			intent.putExtra("basicInfo", mdata);
			setResult(RESULT_OK, intent);
			finish();
	}


	/**
	 * Empty mobile and phone fields pass, while filled ones must satisfy UnitPlaceUtil. With the
	 * license switch on, the number must have 6 to 20 characters, so "12345" fails and "123456"
	 * passes. With the switch off, any length passes.
	 */
	protected boolean validateParams() {
		if (!TextUtils.isEmpty(mMobileNo.getContent())) {
			if (!UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {
				return false;
			}
		}
		if (!TextUtils.isEmpty(phoneEdt.getContent())) {
			if (!UnitPlaceUtil.isPhone(this, phoneEdt.getContent(), "")) {
				return false;
			}
		}
		String license = licenseNoEdt.getContent();
		if (mHasLicense.getSwitchState() && (license.length() < 6 || license.length() >20)) {
			Tip.show(R.string.business_error,false);
			return false;
		}
		return true;
	}
	

	@Override
	public void onClick(View v) {
		// lastClick moves only on accepted clicks, so clicks at 0, 800 and 1100 ms give accept,
		// reject and accept.
		if (System.currentTimeMillis() - lastClick <= 1000) {
			Tip.show(R.string.e_quickclick, false);
			return;
		}
		lastClick = System.currentTimeMillis();
		int id = v.getId();
		if (id == R.id.layout_environment_add_back) {
			finish();
		} else if (id == R.id.layout_environment_add_save) {
			if (validateParams()) {
				save();
			}
		} else if (id == R.id.place_business_cloakroom) {
			showCloakRoom();
		} else if (id == R.id.layout_place_baseinfo_scale_type) {
			showScaleType();
		}
		// Runs after each accepted click, including the back and save branches that finish the
		// activity.
		UnitPlaceUtil.hideSoftInputMethod(this, v);
	}

	@Override
	public void onBackPressed() {
		// Pressing back does not finish the activity directly; it goes through
		// DialogUtil.showEixtDialog.
		DialogUtil.showEixtDialog(this);
	}

	// 设置控件是否可编辑
	private void setEnable(boolean enable) {
		nameEdt.setEnabled(enable);
		mMobileNo.setEnabled(enable);
		phoneEdt.setEnabled(enable);
		faxEdt.setEnabled(enable);
		passwayEdt.setEnabled(enable);
		coveredAreaEdt.setEnabled(enable);
		businessAreaEdt.setEnabled(enable);
		partyCountEdt.setEnabled(enable);
		registCapitalEdt.setEnabled(enable);
		licenseNoEdt.setEnabled(enable);
		orgCodeEdt.setEnabled(enable);
		remarksEdt.setEnabled(enable);
		cloakRoomBtn.setEnabled(enable);
		scaleTypeBtn.setEnabled(enable);
		mHasLicense.setEnabled(enable);
	}


	private void showCloakRoom() {
		// The order of entries must match the index mapping in the callback.
		final List<String> list = Arrays.asList(new String[] { "是", "否" });
		DialogUtil.showDialogList(this, list, new OnMyItemClickListener() {

			@Override
			public void onItemClick(int index) {
				cloakRoomBtn.setContent(list.get(index));
				// Stores 1 for the first entry (yes) and 0 for the second (no).
				isCloakroom = index == 0 ? 1 : 0;
			}
		});
	}

	private void showScaleType(){
		// The dialog shows this same list, so the picked index selects both the label shown and
		// the id stored for save.
		final List<PropertyDict> list = dataDictionaryCache
				.getDataDictionaryAndLoad("企业类型").getData();
		DialogUtil.showDialogDict(this, list,
				new OnMyItemClickListener() {
					@Override
					public void onItemClick(int index) {
						scaleTypeBtn.setContent(list.get(index)
								.getDisplayName());
						scaleTypeId = list.get(index).getId();
					}
				});
	}
}
