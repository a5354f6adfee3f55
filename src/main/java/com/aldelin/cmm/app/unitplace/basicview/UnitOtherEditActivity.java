/*
 * Edit screen for an other-unit place record on UnitPlaceBasicInfoActivity, adding begin and end
 * date buttons to the shared form flow. bindData turns the record into input items, including four
 * dictionary pickers and both dates formatted as yyyy-MM-dd. validateParams checks the mobile and
 * licence numbers. onDate opens a picker for either date button: the begin picker stores its
 * result in the begin field, and the end picker opens only once that field holds a date, which it
 * parses. The begin button must therefore be used first on each screen. The licence switch
 * listener syncs companyPlace.hasLicense with the required state of two fields.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBasicInfoActivity;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class UnitOtherEditActivity extends UnitPlaceBasicInfoActivity {
	private EditItemBox mMobileNo;
	private SwitchItemBox mHasLicense;
	private EditItemBox mBusiness;
	/**
	 * Last date chosen in the begin-date picker, as the picker's string; null until one is picked
	 * on this screen.
	 */
	private String begin;
	/**
	 * Set as soon as the begin picker is opened, before any date is chosen. This is why the
	 * end-date branch also needs begin to be non-null.
	 */
	private boolean clickFirst = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
		// The switch starts in the state that hasLincese gives for mdata.
		mHasLicense.setSwitchState(hasLincese(mdata));
		mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
		mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
	}

	@Override
	protected void bindData(CompanyPlace companyPlace, List<InputItem> items) {
		// The four dictionary pickers are added whether or not companyPlace is null. With a
		// record, each is added again below with its stored value selected.
		items.add(new DataDictionaryInputItem(mFactory, this,
				R.id.place_managementLevel, "实有企业_管理级别"));
		items.add(new DataDictionaryInputItem(mFactory, this,
				R.id.place_fireLevel, "实有企业_消防级别"));
		items.add(new DataDictionaryInputItem(mFactory, this,
				R.id.place_economic_nature, "实有企业_经济性质"));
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

			// Concatenation turns a null getter result into "null", which is filtered out so the
			// field stays unbound. The same pattern repeats for the capital, count and party
			// figures below.
			String registeredCapitalNo = companyPlace.getRegisteredCapitalNo()
					+ "";
			if (registeredCapitalNo != null
					&& !"null".equals(registeredCapitalNo))
				items.add(new TextInputItem(R.id.registeredCapitalNo,
						registeredCapitalNo));

			String registeredCapital = companyPlace.getRegisteredCapital() + "";
			if (registeredCapital != null && !"null".equals(registeredCapital))
				items.add(new TextInputItem(R.id.place_registeredCapital,
						registeredCapital));

			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_economic_nature, "实有企业_经济性质")
					.setSelectedDict(companyPlace.getEconomicNature()));
			// This local shadows the begin field, so a stored begin time is only displayed and
			// does not unlock the end-date picker.
			String begin = companyPlace.getBegintime() != null ? TimeUtils
					.getDateAsString(companyPlace.getBegintime(), "yyyy-MM-dd")
					: "";
			// A null date binds as empty text, so the button shows nothing.
			items.add(new ButtonInputItem(R.id.place_begintime, begin));

			String end = companyPlace.getEndtime() != null ? TimeUtils
					.getDateAsString(companyPlace.getEndtime(), "yyyy-MM-dd")
					: "";
			items.add(new ButtonInputItem(R.id.place_endtime, end));
			items.add(new TextInputItem(R.id.place_area7, companyPlace.getArea()));
			items.add(new TextInputItem(R.id.place_generalStorage3, companyPlace.getGeneralStorage()));

			String countNo = companyPlace.getCountNo() + "";
			if (countNo != null && !"null".equals(countNo))
				items.add(new TextInputItem(R.id.place_countNo2, countNo));

			items.add(new TextInputItem(R.id.place_generalManage2, companyPlace.getGeneralManage()));
			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_managementLevel, "实有企业_管理级别")
					.setSelectedDict(companyPlace.getManagementLevel()));
			items.add(new TextInputItem(R.id.place_generalMente2, companyPlace.getGeneralMente()));
			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_fireLevel, "实有企业_消防级别")
					.setSelectedDict(companyPlace.getFireLevel()));
			items.add(new DataDictionaryInputItem(mFactory, this,
					R.id.place_scaleType, "企业类型")
					.setSelectedDict(companyPlace.getScaleType()));

			String partyCountNumber = companyPlace.getPartyCountNumber() + "";
			if (partyCountNumber != null && !"null".equals(partyCountNumber))
				items.add(new TextInputItem(R.id.place_partyCountNumber,
						partyCountNumber));
			// Seeded from hasLincese(companyPlace), with the shared listener attached so that
			// toggling updates the request and required fields.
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
	public Integer getContentLayoutResId() {
		return R.layout.place_other;
	}

	/**
	 * Public, void and taking one View: the signature Android requires of a handler named in a
	 * layout's onClick attribute. It branches on the clicked view's id.
	 */
	public void onDate(View v) {
		int id = v.getId();
		if (id == R.id.place_begintime) {
			new DatePickerWidget(this) {
				@Override
				public void onDatePicked(String date, View ButtonItemBox) {
					UnitOtherEditActivity.this.begin = date;
					// writes the picked date into the caller view via reflection
					try {
						// getDeclaredMethod sees only methods declared on the view's own runtime
						// class, not inherited ones. If none is found, the exception is logged;
						// begin is still set, but the button text stays unchanged.
						Method method = ButtonItemBox.getClass()
								.getDeclaredMethod("setText", String.class);
						method.setAccessible(true);
						method.invoke(ButtonItemBox, date);
					} catch (Exception ex) {
						TQLogUtils.e(ex);
					}
				}
			}.setPickerCaller(v).notAllowTodayAfter().onlyShowDay()
					.showDatePicker();
			// Set right after the picker is shown, not when a date is picked.
			clickFirst = true;
		} else if (id == R.id.place_endtime) {
			try {
				if (clickFirst && begin != null) {
					// The begin string is parsed with the yyyy-MM-dd pattern and passed to
					// setAllowDate as the first bound, with null as the second.
					new DatePickerWidget(this).setPickerCaller(v)
							.setAllowDate(
									TimeUtils.getSimpleDateFormat("yyyy-MM-dd")
											.parse(begin), null).onlyShowDay()
							.showDatePicker();
				} else {
					// Shown when no begin date has yet been picked on this screen.
					Tip.show("请先修改开始时间",false);
				}
			} catch (ParseException e) {
				// Reached when begin does not match yyyy-MM-dd; the end picker is then not shown,
				// and the user gets no message.
				TQLogUtils.e(e);
			}
		}

	}

	@Override
	protected boolean validateParams(Map<String, String> params) {
		// A non-empty mobile number must be exactly 11 characters and pass isMobile, each failure
		// with its own tip; an empty one skips both checks.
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
		// "" passes, but a non-empty licence number of 1 to 5 characters is rejected with the
		// business_error string.
		if (business.length() != 0) {
			if (business.length() < 6) {
				Tip.show(R.string.business_error, false);
				return false;
			}
		}

		String phoneOne = mMobileNo.getText();
		// Extra mobile check via ActivityUtils.isMobile; on failure it returns false with no tip
		// from this method.
		if (phoneOne.length() != 0) {
			if (!ActivityUtils.isMobile(phoneOne)) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getViewConfigName() {
		// Fixed configuration name for this screen, handed to the base class through this
		// override.
		return "UnitOtherPlace";
	}

	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int id = buttonView.getId();
			// Checked writes "1" and calls restoreRequired on the licence-number and org-code
			// fields. Unchecked writes "0" and calls ignoreRequired on both.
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
