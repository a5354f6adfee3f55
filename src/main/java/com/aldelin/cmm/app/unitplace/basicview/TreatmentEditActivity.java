/*
 * Edit screen for a treatment-type place record, built on UnitPlaceBasicInfoActivity. onCreate
 * locates the licence switch and the mobile, email and licence-number boxes. bindData turns the
 * record's fields into input items, including hospital-nature and enterprise-type dictionary
 * pickers. validateParams checks the typed values and returns false at the first failure. The
 * licence switch listener keeps companyPlace.hasLicense, and the required state of the
 * licence-number and org-code fields, in step with the switch.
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

public class TreatmentEditActivity extends UnitPlaceBasicInfoActivity {
	/**
	 * Read by validateParams to check the typed mobile number and email.
	 */
	private EditItemBox mMobileNo, mEmail;
	private SwitchItemBox mHasLicense;
	private EditItemBox mBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
		// Starts the switch in the state that hasLincese gives for mdata.
		mHasLicense.setSwitchState(hasLincese(mdata));
		mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
		mEmail = (EditItemBox) findViewById(R.id.place_email);
		mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.place_treatment;
	}

	@Override
	protected void bindData(CompanyPlace companyPlace, List<InputItem> items) {
		// Both dictionary pickers are added even when companyPlace is null. With a record, a
		// second item per view id carries the stored hospital nature or enterprise type as its
		// selection.
		items.add(new DataDictionaryInputItem(mFactory, this,
				R.id.place_hospitalNature, "医院性质"));
		items.add(new DataDictionaryInputItem(mFactory, this,
				R.id.place_scaleType, "企业类型"));
		if (companyPlace != null) {
			items.add(new TextInputItem(R.id.place_useName1, companyPlace
					.getUserName()));

			items.add(new TextInputItem(R.id.place_mobileNumber, companyPlace
					.getMobileNumber()));
			items.add(new TextInputItem(R.id.place_telePhone, companyPlace.getTelePhone()));
			items.add(new TextInputItem(R.id.place_faxNumber, companyPlace
					.getFaxNumber()));
			items.add(new TextInputItem(R.id.place_email, companyPlace
					.getEmail()));
			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_hospitalNature, "医院性质")
					.setSelectedDict(companyPlace.getHospitalNature()));
			items.add(new TextInputItem(R.id.place_area5, companyPlace
					.getArea()));
			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_scaleType, "企业类型")
					.setSelectedDict(companyPlace.getScaleType()));

			// A null getter result becomes the text "null" after concatenation; that text is
			// filtered out, so the field is not bound to it.
			String partyCountNumber = companyPlace.getPartyCountNumber() + "";
			if (partyCountNumber != null && !"null".equals(partyCountNumber))
				items.add(new TextInputItem(R.id.place_partyCountNumber,
						partyCountNumber));

			String registeredCapital = companyPlace.getRegisteredCapital() + "";
			if (registeredCapital != null && !"null".equals(registeredCapital))
				items.add(new TextInputItem(R.id.place_registeredCapital,
						registeredCapital));

			// Seeded from hasLincese(companyPlace); the listener attached next updates the request
			// parameter and required fields whenever the state changes.
			CheckInputItem item = new CheckInputItem(R.id.plcae_has_License,
					hasLincese(companyPlace));
			item.setOnCheckedChangeListener(listener);
			items.add(item);

			items.add(new TextInputItem(R.id.place_businessLicenseNo,
					companyPlace.getBusinessLicenseNo()));
			items.add(new TextInputItem(R.id.place_org_code, companyPlace
					.getOrgCode()));
			items.add(new TextInputItem(R.id.place_remarks, companyPlace
					.getRemarks()));
		}
	}

	@Override
	protected boolean validateParams(Map<String, String> params) {
		// A non-empty mobile number must be exactly 11 characters and then pass isMobile, and each
		// failure shows its own tip. Empty input skips both checks.
		if (!TextUtils.isEmpty(mMobileNo.getText())) {
			if (mMobileNo.getText().length() != 11) {
				Tip.show("移动电话位数不正确");
				return false;
			}
			if (!isMobile(mMobileNo.getText())) {
				Tip.show("移动电话不合法");
				return false;
			}
		}

		String email = mEmail.getText();
		// An empty email is accepted. Otherwise Util.validateMail decides, and a rejection returns
		// false without a tip from this method.
		if (email.length() != 0)
			if (!Util.validateMail(email)) {
				return false;
			}

		String business = mBusiness.getText();
		// A non-empty licence number under 6 characters is rejected; "abc12", with 5 characters,
		// fails, while "" passes.
		if (business.length() != 0) {
			if (business.length() < 6) {
				Tip.show(R.string.business_error, false);
				return false;
			}
		}

		String phoneOne = mMobileNo.getText();
		// A second mobile check via ActivityUtils.isMobile, reached only after the checks above
		// have passed.
		if (phoneOne.length() != 0) {
			if (!ActivityUtils.isMobile(phoneOne)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getViewConfigName() {
		return "TreatPlace";
	}

	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int id = buttonView.getId();
			// Checked sends "1" and calls restoreRequired on the licence-number and org-code
			// fields. Unchecked sends "0" and calls ignoreRequired on both.
			if (id == R.id.plcae_has_License) {
				if (isChecked) {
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
}
