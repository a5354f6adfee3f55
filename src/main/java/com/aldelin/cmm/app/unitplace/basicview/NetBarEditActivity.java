/*
 * Edits an internet-bar place on the place_netbar form, using the same license switch as the
 * education form. onCreate sets the switch from mdata and finds the mobile and license boxes.
 * bindData binds an enterprise-type picker and, when place data exists, the contact, size,
 * network, license and record fields. Several of those values are turned into strings, and an
 * absent value is skipped. validateParams checks the mobile number's length and format and the
 * license number's minimum length, each only when filled in.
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
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.List;
import java.util.Map;

public class NetBarEditActivity extends UnitPlaceBasicInfoActivity {

	private SwitchItemBox mHasLicense;
	/**
	 * Read by validateParams, so both must be assigned in onCreate first.
	 */
	private EditItemBox mMobileNo, mBusiness;

	// Toggles whether the license number and organization code are required
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int id = buttonView.getId();
			if (id == R.id.plcae_has_License) {
				if (isChecked) {
					// Checked sends "1" and restores the required state of the license number and
					// organization code. Unchecked sends "0" and lifts it.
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
		super.onCreate(savedInstanceState);
		mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
		// The switch starts from the inherited mdata through hasLincese, before any binding.
		mHasLicense.setSwitchState(hasLincese(mdata));
		mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
		mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.place_netbar;
	}

	@Override
	protected void bindData(CompanyPlace companyPlace, List<InputItem> inputItem) {
		// The enterprise-type picker is added even without place data, so a new record can still
		// choose a type.
		DataDictionaryInputItem scaleType = new DataDictionaryInputItem(
				mFactory, this, R.id.place_scaleType, "企业类型");
		inputItem.add(scaleType);

		if (companyPlace != null) {
			TextInputItem userName = new TextInputItem(R.id.place_useName1,companyPlace.getUserName());
			inputItem.add(userName);
			TextInputItem mobileNumber = new TextInputItem(R.id.place_mobileNumber, companyPlace.getMobileNumber());
			inputItem.add(mobileNumber);
			TextInputItem telePhone = new TextInputItem(R.id.place_telePhone,companyPlace.getTelePhone());
			inputItem.add(telePhone);
			TextInputItem faxNumber = new TextInputItem(R.id.place_faxNumber,companyPlace.getFaxNumber());
			inputItem.add(faxNumber);
			// 所属村（居）委会
			TextInputItem area = new TextInputItem(R.id.place_area3,companyPlace.getArea());
			inputItem.add(area);

			// Concatenating with "" turns a null result into the text "null", so the comparison
			// with "null" is what skips an absent covered area. A value such as 120 becomes "120"
			// and is bound.
			String coveredAreastr = companyPlace.getCoveredArea() + "";
			if (coveredAreastr != null && !"null".equals(coveredAreastr)) {
				TextInputItem coveredArea = new TextInputItem(
						R.id.place_coveredArea1, coveredAreastr);
				inputItem.add(coveredArea);
			}
			TextInputItem place_generalType1 = new TextInputItem(
					R.id.place_generalType1, companyPlace.getGeneralType());
			inputItem.add(place_generalType1);
			TextInputItem place_nowip = new TextInputItem(R.id.place_nowip,
					companyPlace.getNowip());

			inputItem.add(place_nowip);

			// The count number, network card number, party count and registered capital use the
			// same "null"-text skip.
			String countnostr = companyPlace.getCountNo() + "";
			if (countnostr != null && !"null".equals(countnostr)) {
				TextInputItem place_countNo = new TextInputItem(
						R.id.place_countNo1, countnostr);
				inputItem.add(place_countNo);
			}

			TextInputItem place_generalStorage = new TextInputItem(
					R.id.place_generalStorage1, companyPlace.getGeneralStorage());
			inputItem.add(place_generalStorage);

			String networkcardnostr = companyPlace.getNetworkCardNo() + "";
			if (networkcardnostr != null && !"null".equals(networkcardnostr)) {
				TextInputItem networkCardNo = new TextInputItem(
						R.id.place_networkCardNo, networkcardnostr);
				inputItem.add(networkCardNo);
			}

			// This second enterprise-type picker preselects the stored scale type.
			DataDictionaryInputItem scaleType1 = new DataDictionaryInputItem(
					mFactory, this, R.id.place_scaleType, "企业类型");

			scaleType1.setSelectedDict(companyPlace.getScaleType());
			inputItem.add(scaleType1);

			String partyCountNumberstr = companyPlace.getPartyCountNumber() + "";
			if (partyCountNumberstr != null
					&& !"null".equals(partyCountNumberstr)) {
				TextInputItem partyCountNumber = new TextInputItem(
						R.id.place_partyCountNumber, partyCountNumberstr);
				inputItem.add(partyCountNumber);
			}
			String registeredCapitalstr = companyPlace.getRegisteredCapital()
					+ "";
			if (registeredCapitalstr != null
					&& !"null".equals(registeredCapitalstr)) {
				TextInputItem registeredCapital = new TextInputItem(
						R.id.place_registeredCapital, registeredCapitalstr);
				inputItem.add(registeredCapital);
			}
			// The check item starts from the stored license state, and its listener updates the
			// license required flags on each toggle.
			CheckInputItem checkInputItem = new CheckInputItem(
					R.id.plcae_has_License, hasLincese(companyPlace));
			checkInputItem.setOnCheckedChangeListener(listener);
			inputItem.add(checkInputItem);
			TextInputItem place_businessLicenseNo = new TextInputItem(
					R.id.place_businessLicenseNo,
					companyPlace.getBusinessLicenseNo());
			inputItem.add(place_businessLicenseNo);

			TextInputItem place_org_code = new TextInputItem(R.id.place_org_code,
					companyPlace.getOrgCode());
			inputItem.add(place_org_code);

			// 备注
			TextInputItem place_remarks = new TextInputItem(R.id.place_remarks,
					companyPlace.getRemarks());
			inputItem.add(place_remarks);

			TextInputItem place_generalManage = new TextInputItem(
					R.id.place_generalManage1, companyPlace.getGeneralManage());
			inputItem.add(place_generalManage);

			TextInputItem place_generalMente = new TextInputItem(
					R.id.place_generalMente1, companyPlace.getGeneralMente());
			inputItem.add(place_generalMente);
			TextInputItem place_fireAuditOpinionNo = new TextInputItem(
					R.id.place_fireAuditOpinionNo,
					companyPlace.getFireAuditOpinionNo());
			inputItem.add(place_fireAuditOpinionNo);
			TextInputItem place_internetBarNo = new TextInputItem(
					R.id.place_internetBarNo, companyPlace.getInternetBarNo());
			inputItem.add(place_internetBarNo);
		}

	}

	@Override
	protected boolean validateParams(Map<String, String> params) {

		// A non-empty mobile number must be 11 characters long and then pass the inherited
		// isMobile. Each failure shows its own tip.
		if (!TextUtils.isEmpty(mMobileNo.getText())) {
			if (mMobileNo.getText().length() != 11) {
				Tip.show("移动电话位数不正确");
				return false;
			} else if (!isMobile(mMobileNo.getText())) {
				Tip.show("移动电话不合法");
				return false;
			}
		}

		String business = mBusiness.getText();
		// An empty license number passes. A non-empty one under 6 characters, such as "AB123",
		// shows business_error.
		if (business.length() != 0) {
			if (business.length() < 6) {
				Tip.show(R.string.business_error, false);
				return false;
			}
		}

		String mobileno = mMobileNo.getText();
		// A second mobile check through ActivityUtils.isMobile, which returns false here without a
		// tip of its own.
		if (mobileno.length() != 0) {

			// 匹配非有效手机号
			if (!ActivityUtils.isMobile(mobileno)) {
				return false;
			}
		}

		// Reached when every filled field passed its check.
		return true;
	}

	@Override
	protected String getViewConfigName() {
		return "NetBarPlace";
	}

}
