/*
 * Edits the basic information of an education-type place on the place_education form. onCreate
 * finds the switch and edit boxes. bindData turns CompanyPlace fields into input items keyed by
 * view id. validateParams checks formats before the form is accepted, reading the boxes directly
 * and not the params map. The license switch listener is attached in bindData. It writes the
 * companyPlace.hasLicense request parameter and switches the required state of the license number
 * and organization code on mFactory. Optional fields are checked only when non-empty, and the
 * first failing check shows a tip and returns false.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBasicInfoActivity;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.List;
import java.util.Map;

public class EducationEditActivity extends UnitPlaceBasicInfoActivity {

	private SwitchItemBox mHasLicense;
	/**
	 * These boxes are read by validateParams, so they must be assigned in onCreate before any
	 * validation runs.
	 */
	private EditItemBox mWeb, mEnglisnName,mMobileNo,mEmail,mBusiness;

	// Toggles whether the license number and organization code are required
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int id = buttonView.getId();
			// Acts only on the view with id plcae_has_License and ignores any other button.
			if (id == R.id.plcae_has_License) {
				if (isChecked) {
					// A checked switch sends "1" and makes both license fields required again. An
					// unchecked switch sends "0" and lifts that requirement, so either state can
					// be submitted.
					mFactory.addRequestParameter("companyPlace.hasLicense", "1");
					mFactory.restoreRequired(R.id.place_businessLicenseNo);
					mFactory.restoreRequired(R.id.place_org_code);
				} else {
					mFactory.addRequestParameter("companyPlace.hasLicense", "0");
					mFactory.ignoreRequired(R.id.place_businessLicenseNo);
					mFactory.ignoreRequired(R.id.place_org_code);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are looked up only after super.onCreate, because findViewById returns null
		// until a content view is set.
		super.onCreate(savedInstanceState);
		mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
		// The initial switch state comes from the inherited mdata through hasLincese.
		mHasLicense.setSwitchState(hasLincese(mdata));
		mWeb = (EditItemBox) findViewById(R.id.place_schoolWebSite);
		mEnglisnName = (EditItemBox) findViewById(R.id.place_schoolNameEn);
		mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
		mEmail = (EditItemBox) findViewById(R.id.place_email);
		mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.place_education;
	}

	@Override
	protected void bindData(CompanyPlace companyPlace, List<InputItem> inputItem) {

		// 学校性质
		DataDictionaryInputItem schoolnature = new DataDictionaryInputItem(
				mFactory, this, R.id.place_schoolNature, "学校性质");
		// This picker is added even when companyPlace is null, so a new record still offers the
		// school-nature choices.
		inputItem.add(schoolnature);
		// With no place data, only the picker above is bound and every text field stays empty.
		if (companyPlace != null) {
			TextInputItem userName = new TextInputItem(R.id.place_userName2, companyPlace.getUserName());
			inputItem.add(userName);
			TextInputItem mobileNumber = new TextInputItem(R.id.place_mobileNumber, companyPlace.getMobileNumber());
			inputItem.add(mobileNumber);
			TextInputItem telePhone = new TextInputItem(R.id.place_telePhone, companyPlace.getTelePhone());
			inputItem.add(telePhone);
			TextInputItem faxNumber = new TextInputItem(R.id.place_faxNumber, companyPlace.getFaxNumber());
			inputItem.add(faxNumber);
			TextInputItem legalVicePrincipal = new TextInputItem(R.id.place_legalVicePrincipal, companyPlace.getLegalVicePrincipal());
			inputItem.add(legalVicePrincipal);
			// 学校性质
			DataDictionaryInputItem schoolnature1 = new DataDictionaryInputItem(
					mFactory, this, R.id.place_schoolNature, "学校性质");
			// This second picker for the same view preselects the stored school nature.
			schoolnature1.setSelectedDict(companyPlace.getSchoolNature());
			inputItem.add(schoolnature1);
			TextInputItem schoolNameEn = new TextInputItem(R.id.place_schoolNameEn, companyPlace.getSchoolNameEn());
			inputItem.add(schoolNameEn);
			TextInputItem place_email = new TextInputItem(R.id.place_email, companyPlace.getEmail());
			inputItem.add(place_email);
			
			TextInputItem place_schoolWebSite = new TextInputItem(R.id.place_schoolWebSite, companyPlace.getSchoolWebSite());
			inputItem.add(place_schoolWebSite);
			TextInputItem place_area = new TextInputItem(R.id.place_area4, companyPlace.getArea());
			inputItem.add(place_area);
			
			
			// The check item starts from the stored license state, and the listener keeps the
			// required flags in step with later toggles.
			CheckInputItem checkInputItem = new CheckInputItem(
					R.id.plcae_has_License, hasLincese(companyPlace));
			checkInputItem.setOnCheckedChangeListener(listener);
			inputItem.add(checkInputItem);
			TextInputItem place_businessLicenseNo = new TextInputItem(R.id.place_businessLicenseNo, companyPlace.getBusinessLicenseNo());
			inputItem.add(place_businessLicenseNo);
			
			TextInputItem place_org_code = new TextInputItem(R.id.place_org_code, companyPlace.getOrgCode());
			inputItem.add(place_org_code);

			// 备注
			TextInputItem place_remarks = new TextInputItem(R.id.place_remarks, companyPlace.getRemarks());
			inputItem.add(place_remarks);
		}

	}

	@Override
	protected boolean validateParams(Map<String, String> params) {
		// A non-empty mobile number must have exactly 11 characters: "1381234567" (10 characters)
		// gets the digit-count tip. An 11-character value then goes through the inherited
		// isMobile.
		if(!TextUtils.isEmpty(mMobileNo.getText())){
			if(mMobileNo.getText().length()!=11){
				Tip.show("移动电话位数不正确");
				return false;
			}else if(!isMobile(mMobileNo.getText())){
				Tip.show("移动电话不合法");
				return false;
			}
		}

		String business = mBusiness.getText();

		// An empty license number is allowed. A non-empty one shorter than 6 characters, such as
		// "12345", is rejected.
		if (business.length() != 0) {
			if (business.length() < 6) {
				Tip.show(R.string.business_error, false);
				return false;
			}
		}


		// The English name, website and email follow one pattern: skipped when empty, otherwise
		// validated by Util with a resource-string tip on failure.
		String ename = mEnglisnName.getText();
		// 匹配非英文字符
		if (ename.length() != 0) {
			if (!Util.validateEnglishName(ename)) {
				Tip.show(R.string.english_error, false);
				return false;
			}
		}

		String web = mWeb.getText();
		// 匹配非网址
		if (web.length() != 0) {
			if (!Util.validateWebSite(web)) {
				Tip.show(R.string.web_error, false);
				return false;
			}
		}

		// 邮箱
		String email = mEmail.getText();
		// 匹配非邮箱
		if (email.length() != 0) {
			if (!Util.validateMail(email)) {
				Tip.show(R.string.mail_illegal, false);
				return false;
			}
		}

		// A further mobile check through ActivityUtils.isMobile. This branch returns false without
		// a tip of its own.
		String mobileno = mMobileNo.getText();
		if (mobileno.length() != 0) {

			// 匹配非有效手机号
			if (!ActivityUtils.isMobile(mobileno)) {
				return false;
			}
		}

		// Reached only when every non-empty field passed its check.
		return true;
	}

	@Override
	protected String getViewConfigName() {
		return "EducationPlace";
	}

}
