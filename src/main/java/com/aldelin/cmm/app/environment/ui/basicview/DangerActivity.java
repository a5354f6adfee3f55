/*
 * Shows and edits the basic record of a place that holds hazardous goods, including the stored
 * amount and the kind of goods. onCreate runs setView, which reads the intent extras, binds the
 * fields and sets whether they can be edited, and then initData, which fills the fields from the
 * CompanyPlace. On save the fields are validated and copied back into that same object. A request
 * map built from it is cached in InformationDataCache, and the object is returned to the caller.
 * The fields scaleTypeId and hasLicense carry the picked type and the switch state from filling to
 * saving.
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

public class DangerActivity extends MobileActivity implements
		View.OnClickListener {

	private TextView titleTxt;
	private Button saveBtn;
	/**
	 * Time in milliseconds of the last click that onClick accepted. It starts at 0, so the first
	 * click passes the one-second guard.
	 */
	long lastClick;

	protected DataDictionaryCache dataDictionaryCache;
	protected Action mAction = Action.Add;
	protected String mClassId;
	protected CompanyPlace mdata;

	private EditItemView nameEdt;// 单位名称
	private EditItemView phoneEdt;// 固定电话
	private EditItemView mMobileNo;// 移动电话
	private SwitchItemView mHasLicense;// 是否有行政许可
	private EditItemView faxEdt;// 传真
	private EditItemView areaEdt;// 所属网格
	private EditItemView remarksEdt;// 备注
	/** 行政许可证号 */
	private EditItemView licenseNoEdt;
	/** 企业类型 */
	private ButtonItemView scaleTypeBtn;
	/** 组织机构代码 */
	private EditItemView orgCodeEdt;
	/** 员工总人数 */
	private EditItemView partyCountEdt;
	/** 注册资本 */
	private EditItemView registCapitalEdt;
	/**
	 * Id of the chosen company-type dictionary entry. initData sets it from stored data and
	 * showScaleType sets it from the picker; if neither runs it stays 0, and save still sends that
	 * 0 as the type id.
	 */
	private long scaleTypeId;
	/**
	 * Holds 1 when the licence switch is on and 0 otherwise. The switch listener and hasLincese
	 * write it, and save copies it into mdata.
	 */
	private int hasLicense;
	/** 储量 */
	private EditItemView generalstorageEdt;
	/** 种类 */
	private EditItemView goodTypeEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUseCustomToolBar(false);
		setContentView(com.aldelin.cmm.app.environment.R.layout.activity_place_danger);
		setView();
		initData();
	}

	private void setView() {
		dataDictionaryCache = new DataDictionaryCache(this);
		// A missing "action" extra leaves mAction null, so below the form stays read-only.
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
		// 危险品储量和种类
		generalstorageEdt = (EditItemView) findViewById(R.id.place_danger_generalstorage);
		areaEdt = (EditItemView) findViewById(R.id.place_danger_area);

		goodTypeEdt = (EditItemView) findViewById(R.id.place_danger_good_type);
		scaleTypeBtn = (ButtonItemView) findViewById(R.id.layout_place_baseinfo_scale_type);
		partyCountEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_count);
		registCapitalEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_scale_registcapital);
		licenseNoEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_no);
		orgCodeEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_orgcode);
		mHasLicense = (SwitchItemView) findViewById(R.id.layout_place_baseinfo_license_sw);
		remarksEdt = (EditItemView) findViewById(R.id.place_remarks);

		// Fields start disabled and are enabled only for Add or Edit. Any other action, or none,
		// gives a read-only view in which the save button keeps its layout visibility.
		setEnable(false);
		if (mAction == Action.Add || mAction == Action.Edit) {
			saveBtn.setVisibility(View.VISIBLE);
			setEnable(true);
		}
		mHasLicense
				.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CheckSwitchButton view,
							boolean isCheck) {
						if (isCheck)
							hasLicense = 1;
						else
							hasLicense = 0;
					}
				});
	}

	private void initData() {
		// With no "basicInfo" extra an empty CompanyPlace is used, so save always has an object to
		// fill and return.
		if (null == mdata) {
			mdata = new CompanyPlace();
		}
		nameEdt.setContent(mdata.getUserName());
		mMobileNo.setContent(mdata.getMobileNumber());
		phoneEdt.setContent(mdata.getTelePhone());
		faxEdt.setContent(mdata.getFaxNumber());
		generalstorageEdt.setContent(mdata.getGeneralStorage());
		areaEdt.setContent(mdata.getArea());
		goodTypeEdt.setContent(mdata.getGeneralType());

		// A count of 0 is treated as unset and leaves the field blank.
		if (mdata.getPartyCountNumber() != 0) {
			partyCountEdt.setContent("" + mdata.getPartyCountNumber());
		}
		// intValue truncates, so a capital of 0.5 also counts as zero and is not shown.
		if (mdata.getRegisteredCapital() != null
				&& mdata.getRegisteredCapital().intValue() != 0) {
			registCapitalEdt.setContent(mdata.getRegisteredCapital().toString());
		}
		licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
		orgCodeEdt.setContent(mdata.getOrgCode());
		remarksEdt.setContent(mdata.getRemarks());
		// Only a nonzero type id is looked up. The id is kept even when the dictionary has no
		// entry for it, and in that case the button text is not set.
		if (mdata.getScaleType() != null && mdata.getScaleType().getId() != 0) {
			scaleTypeId = mdata.getScaleType().getId();
			PropertyDict dict = dataDictionaryCache
					.getDataDictionaryAndLoad("企业类型")
					.getPropertyDictIfExist(scaleTypeId);
			if (dict != null) {
				String scaleTypeTxt = dict.getDisplayName();
				scaleTypeBtn.setContent(scaleTypeTxt);
			}
		}
		mHasLicense.setSwitchState(hasLincese(mdata));
	}

	/**
	 * Also copies the stored flag into hasLicense. A null record or a null flag returns false and
	 * leaves hasLicense unchanged.
	 */
	private boolean hasLincese(CompanyPlace data) {
		if (data != null && data.getHasLicense() != null) {
			hasLicense = data.getHasLicense();
			return hasLicense == 1;
		}
		return false;
	}

	protected void save() {
		mdata.setUserName(nameEdt.getContent());
		mdata.setMobileNumber(mMobileNo.getContent());
		mdata.setTelePhone(phoneEdt.getContent());
		mdata.setFaxNumber(faxEdt.getContent());
		mdata.setArea(areaEdt.getContent());
		// The type is sent as a new PropertyDict that carries only the id.
		PropertyDict dic = new PropertyDict();
		dic.setId(scaleTypeId);
		mdata.setScaleType(dic);
		mdata.setPartyCountNumber(UnitPlaceUtil.toLong(partyCountEdt
				.getContent()));
		// An empty field keeps whatever capital mdata already had. Text such as "12a" throws
		// NumberFormatException, which shows a tip and returns without a result or finish, while
		// the fields copied above stay written into mdata.
		if (!TextUtils.isEmpty(registCapitalEdt.getContent())) {
			try {
				mdata.setRegisteredCapital(new BigDecimal(registCapitalEdt
						.getContent()));
			} catch (NumberFormatException e) {
				Tip.show("注册资本格式不正确", false);
				return;
			}
		}
		mdata.setHasLicense(hasLicense);
		mdata.setBusinessLicenseNo(licenseNoEdt.getContent());
		mdata.setOrgCode(orgCodeEdt.getContent());
		mdata.setRemarks(remarksEdt.getContent());
		mdata.setGeneralStorage(generalstorageEdt.getContent());
		mdata.setGeneralType(goodTypeEdt.getContent());
		// The request map is built from the filled mdata and cached. mdata then goes back to the
		// caller under the same "basicInfo" key it arrived with.
		HashMap<String, String> requestParams = RequestParams
				.getAddUnitPlace(mdata);
		InformationDataCache.getInstance().putRequestData(requestParams);
		Intent intent = new Intent();
		intent.putExtra("basicInfo", mdata);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Returns false at the first failed check, and empty fields pass every check. The two phone
	 * checks show no tip in this method. A licence number must be 6 to 20 characters inclusive, so
	 * 5 characters fail and 20 pass.
	 */
	protected boolean validateParams() {
		if (!TextUtils.isEmpty(mMobileNo.getContent())
				&& !UnitPlaceUtil.isMobilePhone(mMobileNo.getContent())) {// 手机号码的格式
			return false;
		}
		if (!TextUtils.isEmpty(phoneEdt.getContent())
				&& !UnitPlaceUtil.isPhone(this, phoneEdt.getContent(), "")) {// 固定电话的格式正则
			return false;
		}
		String code = licenseNoEdt.getContent();
		if (!TextUtils.isEmpty(code) && (code.length() < 6 || code.length() > 20)) {
			Tip.show(R.string.business_error, false);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// A click within 1000 ms of the last accepted click is rejected and does not update
		// lastClick. For example, a click accepted at 5000 makes one at 5800 fail, while one at
		// 6001 passes.
		if (System.currentTimeMillis() - lastClick <= 1000) {
			Tip.show(R.string.e_quickclick, false);
			return;
		}
		lastClick = System.currentTimeMillis();
		int id = v.getId();
		if (id == R.id.layout_environment_add_back) {
			this.finish();
		} else if (id == R.id.layout_environment_add_save) {
			if (validateParams()) {
				save();
			}
		} else if (id == R.id.layout_place_baseinfo_scale_type) {
			showScaleType();
		}
		// Runs after every accepted click, including after finish and after a failed validation.
		UnitPlaceUtil.hideSoftInputMethod(this, v);
	}

	@Override
	public void onBackPressed() {
		// The back key does not finish the screen directly; it opens the exit dialog instead.
		DialogUtil.showEixtDialog(this);
	}

	private void setEnable(boolean enable) {
		nameEdt.setEnabled(enable);
		mMobileNo.setEnabled(enable);
		phoneEdt.setEnabled(enable);
		faxEdt.setEnabled(enable);
		generalstorageEdt.setEnabled(enable);
		areaEdt.setEnabled(enable);
		goodTypeEdt.setEnabled(enable);

		partyCountEdt.setEnabled(enable);
		registCapitalEdt.setEnabled(enable);
		licenseNoEdt.setEnabled(enable);
		orgCodeEdt.setEnabled(enable);
		remarksEdt.setEnabled(enable);

		scaleTypeBtn.setEnabled(enable);
		mHasLicense.setEnabled(enable);
	}

	/**
	 * Opens a picker over the company-type dictionary, the same one initData reads. The chosen
	 * position indexes this list, so the button text and scaleTypeId change together.
	 */
	private void showScaleType() {
		final List list = dataDictionaryCache
				.getDataDictionaryAndLoad("企业类型").getData();
		DialogUtil.showDialogDict(this, list, new OnMyItemClickListener() {

			@Override
			public void onItemClick(int position) {
				scaleTypeBtn.setContent(((PropertyDict) list.get(position)).getDisplayName());
				scaleTypeId = ((PropertyDict) list.get(position)).getId();
			}
		});
	}
}
