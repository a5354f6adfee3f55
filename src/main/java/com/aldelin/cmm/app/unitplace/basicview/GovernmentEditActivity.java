/*
 * Edits the basic information of a government-type place on the place_government form. When a
 * CompanyPlace is present, bindData fills the telephone, fax and remarks items. validateParams
 * checks the submitted telephone, reading it from the params map under companyPlace.telePhone
 * rather than from a view.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBasicInfoActivity;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.List;
import java.util.Map;

public class GovernmentEditActivity extends UnitPlaceBasicInfoActivity {

	private EditItemBox mMobileNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.place_government;
	}

	@Override
	protected void bindData(CompanyPlace companyPlace, List<InputItem> inputItem) {
		// With null place data, nothing is bound and all three fields start empty.
		if (companyPlace != null) {
			TextInputItem telePhone = new TextInputItem(R.id.place_telePhone,
					companyPlace.getTelePhone());
			inputItem.add(telePhone);

			TextInputItem faxNumber = new TextInputItem(R.id.place_faxNumber,
					companyPlace.getFaxNumber());
			inputItem.add(faxNumber);
			
			//备注
			TextInputItem place_remarks = new TextInputItem(R.id.place_remarks, companyPlace.getRemarks());
			inputItem.add(place_remarks);

		}
	}

	@Override
	protected boolean validateParams(Map<String, String> params) {
		String telePhone = params.get("companyPlace.telePhone");
		// An empty or missing telephone passes without a check.
		if (!TextUtils.isEmpty(telePhone)) {
			// Accepts a mobile number or a landline with area code
			String regex = "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$";
			// The pattern accepts an 11-digit mobile number such as 13812345678 ("138" plus 8
			// digits), or a landline of 0, then 2–3 digits, a dash and 7–8 digits, such as
			// 010-12345678.
			boolean flag = ActivityUtils.isConsistentRegularExpression(
					telePhone, regex);
			if (!flag) {
				// Any other value shows the error_number tip and blocks the save.
				Tip.show(R.string.error_number);
				return false;
			}
		}

		return true;
	}

	@Override
	protected String getViewConfigName() {
		return "GovementPlace";
	}

}
