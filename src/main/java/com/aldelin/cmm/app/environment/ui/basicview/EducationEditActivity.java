/*
 * Shows and edits the basic record of a school place, including vice principal, school nature,
 * English name, website and email. onCreate calls setView first, which reads the action, class and
 * record from the intent, binds the fields and enables them only for Add or Edit. It then calls
 * initData, which copies the record into the fields. A save button click runs validateParams, and
 * only if that passes does save write the fields back into the same CompanyPlace. save then caches
 * a request map in InformationDataCache and returns the record as the activity result.
 * schoolNatureId and hasLicense hold the picked nature and the switch state between those steps.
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

import java.util.HashMap;
import java.util.List;

public class EducationEditActivity extends MobileActivity implements
		View.OnClickListener {

	private TextView titleTxt;
	private Button saveBtn;
	/**
	 * Time in milliseconds of the last click accepted by onClick. The initial 0 lets the first
	 * click through.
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
	/** 行政许可证号 */
	private EditItemView licenseNoEdt;
	/** 法制副校长 */
	private EditItemView viceChancellorEdt;
	/** 学校性质 */
	private ButtonItemView schoolNatureBtn;
	/** 组织机构代码 */
	private EditItemView orgCodeEdt;
	/** 学校英文名 */
	private EditItemView enSchoolNameEdt;
	/** 学校网址 */
	private EditItemView webEdt;
	/** 学校邮箱号 */
	private EditItemView emailEdt;

	/** 备注 */
	private EditItemView remarksEdt;

	/**
	 * Id of the selected school-nature entry. It comes from stored data in initData or from the
	 * picker, and is 0 when neither has set it; save sends it either way.
	 */
	private long schoolNatureId;
	/**
	 * Holds 1 or 0 for the licence switch. The switch listener and hasLincese update it, and save
	 * copies it into mdata.
	 */
	private int hasLicense;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUseCustomToolBar(false);
		setContentView(com.aldelin.cmm.app.environment.R.layout.activity_place_education);
		setView();
		initData();
	}

	private void setView() {
		dataDictionaryCache = new DataDictionaryCache(this);
		// These extras must be read before initData uses mdata. A null action keeps every field
		// disabled below.
		mAction = (Action) getIntent().getSerializableExtra("action");
		mClassId = getIntent().getStringExtra("Class");
		mdata = (CompanyPlace) getIntent().getSerializableExtra("basicInfo");

		titleTxt = (TextView) findViewById(R.id.layout_environment_add_content);
		saveBtn = (Button) findViewById(R.id.layout_environment_add_save);

		titleTxt.setText("基本信息");
		nameEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_usename);
		// initData runs right after this and overwrites the text with the stored user name.
		nameEdt.setContent("校长");
		mMobileNo = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_mobilephone);
		phoneEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_telephone);
		faxEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_com_fax);
		viceChancellorEdt = (EditItemView) findViewById(R.id.place_education_viceprincipal);
		schoolNatureBtn = (ButtonItemView) findViewById(R.id.place_education_schoolnature);
		enSchoolNameEdt = (EditItemView) findViewById(R.id.place_education_schoolname_en);
		emailEdt = (EditItemView) findViewById(R.id.place_education_email);
		webEdt = (EditItemView) findViewById(R.id.place_education_schoolwb);
		areaEdt = (EditItemView) findViewById(R.id.place_education_area);

		licenseNoEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_no);
		orgCodeEdt = (EditItemView) findViewById(R.id.layout_place_baseinfo_license_orgcode);
		mHasLicense = (SwitchItemView) findViewById(R.id.layout_place_baseinfo_license_sw);
		remarksEdt = (EditItemView) findViewById(R.id.place_remarks);

		// Only Add or Edit makes the fields editable and shows the save button. Otherwise the
		// screen is read-only.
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
		// With no record passed in, a new CompanyPlace is used, so save never works on null.
		if (null == mdata) {
			mdata = new CompanyPlace();
		}
		nameEdt.setContent(mdata.getUserName());
		mMobileNo.setContent(mdata.getMobileNumber());
		phoneEdt.setContent(mdata.getTelePhone());
		faxEdt.setContent(mdata.getFaxNumber());

		viceChancellorEdt.setContent(mdata.getLegalVicePrincipal());
		// A nonzero id is kept even when the dictionary lookup finds no entry; the button text is
		// then left unset.
		if (mdata.getSchoolNature() != null && mdata.getSchoolNature().getId() != 0) {
			schoolNatureId = mdata.getSchoolNature().getId();
			PropertyDict dict = dataDictionaryCache
					.getDataDictionaryAndLoad("学校性质")
					.getPropertyDictIfExist(schoolNatureId);
			if (dict != null) {
				String scaleTypeTxt = dict.getDisplayName();
				schoolNatureBtn.setContent(scaleTypeTxt);
			}
		}

		enSchoolNameEdt.setContent(mdata.getSchoolNameEn());
		emailEdt.setContent(mdata.getEmail());
		webEdt.setContent(mdata.getSchoolWebSite());
		areaEdt.setContent(mdata.getArea());

		licenseNoEdt.setContent(mdata.getBusinessLicenseNo());
		orgCodeEdt.setContent(mdata.getOrgCode());
		remarksEdt.setContent(mdata.getRemarks());
		mHasLicense.setSwitchState(hasLincese(mdata));
	}

	/**
	 * Returns whether the stored flag equals 1 and copies the flag into hasLicense. A null record
	 * or flag gives false and leaves hasLicense as it was.
	 */
	private boolean hasLincese(CompanyPlace data) {
		if (data != null && data.getHasLicense() != null) {
			hasLicense = data.getHasLicense();
			return hasLicense == 1;
		}
		return false;
	}

	/**
	 * Copies every field into mdata without parsing, so once called it always reaches finish with
	 * RESULT_OK.
	 */
	protected void save() {
		mdata.setUserName(nameEdt.getContent());
		mdata.setMobileNumber(mMobileNo.getContent());
		mdata.setTelePhone(phoneEdt.getContent());
		mdata.setFaxNumber(faxEdt.getContent());
		mdata.setArea(areaEdt.getContent());
		mdata.setHasLicense(hasLicense);
		mdata.setBusinessLicenseNo(licenseNoEdt.getContent());
		mdata.setOrgCode(orgCodeEdt.getContent());
		mdata.setRemarks(remarksEdt.getContent());

		mdata.setLegalVicePrincipal(viceChancellorEdt.getContent());
		mdata.setSchoolNameEn(enSchoolNameEdt.getContent());
		mdata.setEmail(emailEdt.getContent());
		mdata.setSchoolWebSite(webEdt.getContent());

		// The nature is sent as a new PropertyDict with only its id set, so an id of 0 is sent
		// when nothing was chosen.
		PropertyDict dic = new PropertyDict();
		dic.setId(schoolNatureId);
		mdata.setSchoolNature(dic);

		// The request map is built from the filled record and cached. The record is then handed
		// back under the "basicInfo" key it was read from.
		HashMap<String, String> requestParams = RequestParams
				.getAddUnitPlace(mdata);
		InformationDataCache.getInstance().putRequestData(requestParams);
		Intent intent = new Intent();
		intent.putExtra("basicInfo", mdata);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Clicks less than or equal to 1000 ms after the last accepted one are dropped with a tip.
		// Dropped clicks don't move lastClick, so an accept at 2000 rejects 3000 but allows 3001.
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
		} else if (id == R.id.place_education_schoolnature) {
			// The school-nature row opens the school-nature picker, even though the method is
			// named showScaleType.
			showScaleType();
		}
		// Hides the keyboard after every accepted click, including after finish or a failed
		// validation.
		UnitPlaceUtil.hideSoftInputMethod(this, v);
	}

	@Override
	public void onBackPressed() {
		// Back goes through the exit dialog instead of finishing at once.
		DialogUtil.showEixtDialog(this);
	}

	private void setEnable(boolean enable) {
		nameEdt.setEnabled(enable);
		mMobileNo.setEnabled(enable);
		phoneEdt.setEnabled(enable);
		faxEdt.setEnabled(enable);
		viceChancellorEdt.setEnabled(enable);
		enSchoolNameEdt.setEnabled(enable);
		emailEdt.setEnabled(enable);
		webEdt.setEnabled(enable);
		areaEdt.setEnabled(enable);
		licenseNoEdt.setEnabled(enable);
		orgCodeEdt.setEnabled(enable);
		remarksEdt.setEnabled(enable);

		schoolNatureBtn.setEnabled(enable);
		mHasLicense.setEnabled(enable);
	}

	/**
	 * Lists the school-nature dictionary, the same key initData uses for lookup. The tapped
	 * position indexes this list, so the button text and schoolNatureId always change together.
	 */
	private void showScaleType() {
		final List list = dataDictionaryCache
				.getDataDictionaryAndLoad("学校性质").getData();
		DialogUtil.showDialogDict(this, list, new OnMyItemClickListener() {

			@Override
			public void onItemClick(int position) {
				schoolNatureBtn.setContent(((PropertyDict) list.get(position)).getDisplayName());
				schoolNatureId = ((PropertyDict) list.get(position)).getId();
			}
		});
	}

	/**
	 * Checks run in order and return false at the first failure: mobile, landline, licence length
	 * (6 to 20 inclusive), English name, website, email. Empty fields skip their check. Only the
	 * two phone checks show no tip here.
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
		String enSchoolName = enSchoolNameEdt.getContent();
		if (!TextUtils.isEmpty(enSchoolName)
				&& !UnitPlaceUtil.validateEnglishName(enSchoolName)) {
			Tip.show(R.string.english_error, false);
			return false;
		}
		String webSite = webEdt.getContent();
		if (!TextUtils.isEmpty(webSite)
				&& !UnitPlaceUtil.validateWebSite(webSite)) {
			Tip.show(R.string.web_error, false);
			return false;
		}
		String email = emailEdt.getContent();
		if (!TextUtils.isEmpty(email)
				&& !UnitPlaceUtil.validateMail(email)) {
			Tip.show(R.string.mail_illegal, false);
			return false;
		}
		return true;
	}
}
