/*
 * Edits a logistics place on the place_logistics form. Two dictionary pickers hold the operating
 * brand and operating mode, and text items hold the responsible person, mobile number and remarks.
 * validateParams first checks the mobile number's format when one is given. It then requires
 * brand, mode, person and mobile in that order, and finally returns the result of
 * ActivityUtils.isMobile.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBasicInfoActivity;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.List;
import java.util.Map;

public class LogisticsEditActivity extends UnitPlaceBasicInfoActivity {
	/**
	 * These boxes are read by validateParams. The locals of the same names in bindData are
	 * separate dictionary items, not these fields.
	 */
	private ButtonItemBox place_brand;
	private ButtonItemBox place_mode;
	private EditItemBox place_useName1, place_mobileNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		place_brand = (ButtonItemBox) findViewById(R.id.place_brand);
		place_mode = (ButtonItemBox) findViewById(R.id.place_mode);
		place_useName1 = (EditItemBox) findViewById(R.id.place_useName1);
		place_mobileNumber = (EditItemBox) findViewById(R.id.place_mobileNumber);
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.place_logistics;
	}

	@Override
	protected void bindData(CompanyPlace companyPlace,
			List<InputItem> inputItems) {
		// The brand and mode pickers are added before the null check, so a new record still offers
		// their choices.
		DataDictionaryInputItem place_brand = new DataDictionaryInputItem(
				mFactory, this, R.id.place_brand, "经营品牌");
		inputItems.add(place_brand);
		DataDictionaryInputItem place_mode = new DataDictionaryInputItem(
				mFactory, this, R.id.place_mode, "经营方式");
		inputItems.add(place_mode);
		if (companyPlace != null) {
			TextInputItem userName = new TextInputItem(R.id.place_useName1,
					companyPlace.getUserName());
			inputItems.add(userName);
			TextInputItem mobileNumber = new TextInputItem(
					R.id.place_mobileNumber, companyPlace.getMobileNumber());

			companyPlace.getMobileNumber();
			inputItems.add(mobileNumber);
			// 备注
			TextInputItem place_remarks = new TextInputItem(R.id.place_remarks,
					companyPlace.getRemarks());
			inputItems.add(place_remarks);

			// 经营品牌
			DataDictionaryInputItem operatingBrand = new DataDictionaryInputItem(
					mFactory, this, R.id.place_brand, "经营品牌");
			operatingBrand.setSelectedDict(companyPlace.getOperatingBrand());
			inputItems.add(operatingBrand);
			// 经营方式
			DataDictionaryInputItem operatingModel = new DataDictionaryInputItem(
					mFactory, this, R.id.place_mode, "经营方式");
			operatingModel.setSelectedDict(companyPlace.getOperatingMode());
			inputItems.add(operatingModel);
		}

	}

	@Override
	protected boolean validateParams(Map<String, String> params) {
		// The format check runs before the required checks, so a malformed number reports its
		// format rather than a missing value.
		if (!TextUtils.isEmpty(place_mobileNumber.getText())) {
			if (place_mobileNumber.getText().length() != 11) {
				Tip.show("联系手机位数不正确");
				return false;
			} else if (!isMobile(place_mobileNumber.getText())) {
				Tip.show("联系手机不合法");
				return false;
			}
		}
		// The picker's button text is empty until a brand is chosen.
		if (TextUtils.isEmpty(place_brand.getText())) {
			Tip.show("请填写经营品牌！", false);
			return false;
		}
		if (TextUtils.isEmpty(place_mode.getText())) {
			Tip.show("请填写经营方式！", false);
			return false;
		}
		if (TextUtils.isEmpty(place_useName1.getText())) {
			Tip.show("请填写负责人！", false);
			return false;
		}
		// An empty mobile number skips the first block and is caught here as missing.
		if (TextUtils.isEmpty(place_mobileNumber.getText())) {
			Tip.show("请填写联系手机！", false);
			return false;
		}
		// The final answer is the ActivityUtils.isMobile result, and a false here shows no tip
		// from this method.
		return ActivityUtils.isMobile(place_mobileNumber.getText());
	}

	@Override
	protected String getViewConfigName() {
		return "LogisticsPlace";
	}

}
