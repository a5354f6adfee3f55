/*
 * Edit screen for a company place record, built on the shared form flow of
 * UnitPlaceBasicInfoActivity. onCreate finds the licence switch, the mobile box and the
 * licence-number box, then hides layout sections according to the place category. bindData turns
 * the record's values into input items, and validateParams checks the typed mobile and licence
 * numbers, returning false at the first failure. The licence switch listener is created with the
 * instance and attached in bindData. It keeps the request parameter companyPlace.hasLicense, and
 * the required state of the licence-number and org-code fields, in step with the switch.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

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

public class OtherEditActivity extends UnitPlaceBasicInfoActivity {
	private EditItemBox mMobileNo;
	private SwitchItemBox mHasLicense;
	private EditItemBox mBusiness;
	/**
	 * Three layout sections that initBaseView shows or hides as groups, depending on the place
	 * category.
	 */
	private LinearLayout mView1, mView2, mView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Views are looked up and seeded only after super.onCreate has run; the switch starts in
		// the state that hasLincese gives for mdata.
		super.onCreate(savedInstanceState);
		mView1 = (LinearLayout) findViewById(R.id.place_view1);
		mView2 = (LinearLayout) findViewById(R.id.place_view2);
		mView3 = (LinearLayout) findViewById(R.id.place_view3);
		mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
		mHasLicense.setSwitchState(hasLincese(mdata));
		mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
		mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
		// Must come after mView1 to mView3 are assigned, because initBaseView calls setVisibility
		// on them.
		initBaseView(mClassId);
	}

	// hides the sections that do not apply to the place's category
	private void initBaseView(String classId) {
		// Long.valueOf throws NumberFormatException when classId is not a decimal number, so
		// mClassId must hold the category's numeric id.
		String name = mDictionaryCache.getDataDictionary("单位场所分类")
				.getPropertyDictIfExist(Long.valueOf(classId))
				.getDisplayName();
		// Two category names hide sections 2 and 3, one hides 2, one hides 1 and 2, two hide only
		// 1, and one hides all three. Any display name not listed leaves every section visible,
		// and nothing here makes a hidden section visible again.
		if (name.equals("公共活动场所") || name.equals("交通场所")) {
			mView2.setVisibility(View.GONE);
			mView3.setVisibility(View.GONE);
		} else if (name.equals("娱乐场所")) {
			mView2.setVisibility(View.GONE);
		} else if (name.equals("住宿服务场所")) {
			mView1.setVisibility(View.GONE);
			mView2.setVisibility(View.GONE);
		} else if (name.equals("餐饮服务场所")) {
			mView1.setVisibility(View.GONE);
		} else if (name.equals("场所-其他")) {
			mView1.setVisibility(View.GONE);
		} else if (name.equals("旅游场所")) {
			mView1.setVisibility(View.GONE);
			mView2.setVisibility(View.GONE);
			mView3.setVisibility(View.GONE);
		}
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.place_entertainment;
	}

	@Override
	protected void bindData(CompanyPlace companyPlace, List<InputItem> items) {
		// This picker is added even when companyPlace is null, so a new record still gets the
		// enterprise-type dictionary with nothing selected. With a record, a second item for the
		// same view id is added below, carrying the stored selection.
		items.add(new DataDictionaryInputItem(mFactory, this,
				R.id.place_scaleType, "企业类型"));
		// With no record, only the picker above is bound, and every text field keeps what the
		// layout gives it.
		if (companyPlace != null) {
			items.add(new TextInputItem(R.id.place_useName1, companyPlace
					.getUserName()));
			items.add(new TextInputItem(R.id.place_mobileNumber, companyPlace
					.getMobileNumber()));
			items.add(new TextInputItem(R.id.place_telePhone, companyPlace
					.getTelePhone()));
			items.add(new TextInputItem(R.id.place_faxNumber, companyPlace
					.getFaxNumber()));
			items.add(new TextInputItem(R.id.place_area1, companyPlace
					.getArea()));
			// Concatenating with "" turns a null getter result into the text "null", which the
			// equals test rejects. An unset area is therefore left unbound rather than showing
			// that word.
			String coveredArea = companyPlace.getCoveredArea() + "";
			if (coveredArea != null && !"null".equals(coveredArea))
				items.add(new TextInputItem(R.id.place_coveredArea1,
						coveredArea));
			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_scaleType, "企业类型")
					.setSelectedDict(companyPlace.getScaleType()));

			String partyCountNumber = companyPlace.getPartyCountNumber() + "";
			if (partyCountNumber != null && !"null".equals(partyCountNumber))
				items.add(new TextInputItem(R.id.place_partyCountNumber,
						partyCountNumber));

			String registeredCapital = companyPlace.getRegisteredCapital() + "";
			if (registeredCapital != null && !"null".equals(registeredCapital))
				items.add(new TextInputItem(R.id.place_registeredCapital,
						registeredCapital));

			// The check item starts from hasLincese(companyPlace), and the listener attached here
			// reacts when its state changes.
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
		// Checks run in order and stop at the first failure. A non-empty mobile number must have
		// exactly 11 characters, so a 10-character entry gets the length tip, and it must then
		// pass the inherited isMobile. An empty number skips both checks.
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

		String business = mBusiness.getText();
		// An empty licence number passes; a non-empty one shorter than 6 characters, such as
		// "12345", is rejected with the business_error string.
		if (business.length() != 0) {
			if (business.length() < 6) {
				Tip.show(R.string.business_error, false);
				return false;
			}
		}

		String phoneOne = mMobileNo.getText();
		// A further mobile check through ActivityUtils.isMobile; when it fails, this method shows
		// no tip of its own.
		if (phoneOne.length() != 0) {
			if (!ActivityUtils.isMobile(phoneOne)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getViewConfigName() {
		return "SiteOtherPlace";
	}

	/**
	 * Initialised with the instance, so it is already set whenever bindData attaches it to the
	 * check item.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int id = buttonView.getId();
			// Checked writes "1" to companyPlace.hasLicense and calls restoreRequired on the
			// licence-number and org-code fields. Unchecked writes "0" and calls ignoreRequired on
			// the same two fields, so their required state follows the switch.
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
