/*
 * Edit page for an overseas person's basic details. bindData turns the OverseaPersonnel record
 * into view-bound input items. onClick opens date pickers whose allowed ranges depend on dates
 * picked earlier on this page. A switch toggles between the current-address button and the
 * no-house-reason field. onOptionsItemSelected checks the input before passing the submit action
 * to the base page. The four date fields are written only by picker callbacks, and are read later
 * both by other pickers and by submit validation.
 */
package com.aldelin.cmm.app.population.realPopulation.overseas;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.OverseaPersonnel;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.lib.util.TimeUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.aldelin.pat.common.entity.Organization;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OverSeaSelfInfo extends BasicEditPageActivity<OverseaPersonnel>
				implements CompoundButton.OnCheckedChangeListener {
	private EditItemBox pe_english_name;
	EditItemBox pe_certificateNo;
	/**
	 * Set only when the user picks an arrival date, so it stays null if the arrival date only came
	 * from the loaded record. When non-null, it sets the earliest date the leave picker allows and
	 * makes a leave time required on submit.
	 */
	private String arriveTime;
	private String leaveTime;
	/**
	 * startDay and endDay limit each other's picker: the start date cannot be after the picked end
	 * date, and the end date cannot be before the picked start date.
	 */
	private String startDay;
	/**
	 * Extra key under which the rental house is handed back to the caller in putSaveBackData.
	 */
	private static final String HOUSE = "HOUSE";
	private Organization belongOrg;
	private String mSelectedOrgId;
	private String endDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setTitle(R.string.populaitonself_name);
		// The house and org id are assigned before super.onCreate runs. A failed cast or lookup is
		// caught and ignored, leaving both fields unchanged.
		try {
			mRentalHouse = (RentalHouse) getIntent().getSerializableExtra("house");
			mSelectedOrgId = getIntent().getStringExtra("orgid");
		} catch (Exception e) {

		}
		super.onCreate(savedInstanceState);
		findViewById(R.id.pe_workUnit).setVisibility(View.GONE);
		// The belonging organization is read only when the extra is present, so belongOrg stays
		// null otherwise and is sent back as null.
		if (getIntent().hasExtra("selectOrganiztion")) {
			belongOrg = (Organization) getIntent().getSerializableExtra("selectOrganiztion");
		}
	}

	@Override
	protected List<InputItem> makeViewData() {
		List<InputItem> itemList = new ArrayList<InputItem>();
		bindData(mPoplation, itemList);
		return itemList;
	}

	@Override
	protected void setHideRedPoint(boolean isRedPoint) {
		super.setHideRedPoint(isRedPoint);
		// These two fields are assigned here, not in onCreate, and onOptionsItemSelected reads
		// them. Every required flag is the inverse of isRedPoint.
		pe_english_name = (EditItemBox) findViewById(R.id.pe_english_name);
		pe_certificateNo = (EditItemBox) findViewById(R.id.pe_certificateNo);
		((EditItemBox) findViewById(R.id.pe_noHouseReason)).setRequire(!isRedPoint);
		pe_english_name.setRequire(!isRedPoint);
		((ButtonItemBox) findViewById(R.id.pe_currentAddress)).setRequire(!isRedPoint);
		((ButtonItemBox) findViewById(R.id.pe_sex)).setRequire(!isRedPoint);
		((ButtonItemBox) findViewById(R.id.pe_outflowState)).setRequire(!isRedPoint);
	}

	/**
	 * A null record is replaced by an empty one, so every item is still built, from that record's
	 * defaults. Each item binds a view id to one record value. Date items use the yyyy-MM-dd
	 * format and route clicks to onClick; dictionary items select the stored code under their
	 * dictionary key.
	 */
	public void bindData(OverseaPersonnel mOverseasPersonnel, List<InputItem> itemList) {
		if (mOverseasPersonnel == null) {
			mOverseasPersonnel = new OverseaPersonnel();
		}
		itemList.add(new TextInputItem(R.id.mytv_personName, mOverseasPersonnel.getName()));
		itemList.add(new TextInputItem(R.id.pe_english_name, mOverseasPersonnel.getEnglishName()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_sex, "性别")
						.setSelectedDict(mOverseasPersonnel.getGender()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_certificateType, "证件种类")
						.setSelectedDict(mOverseasPersonnel.getCertificateType()));
		itemList.add(new TextInputItem(R.id.pe_certificateNo, mOverseasPersonnel
						.getCertificateNo()));
		itemList.add(new DateInputItem(R.id.pe_certificateStrartDay, mOverseasPersonnel
						.getCertificateStrartDay(), "yyyy-MM-dd").setOnClickListener(this));
		itemList.add(new DateInputItem(R.id.pe_certificateEndDay, mOverseasPersonnel
						.getCertificateEndDay(), "yyyy-MM-dd").setOnClickListener(this));

		// This activity listens for changes to the switch, so onCheckedChanged swaps the address
		// and reason rows whenever the user flips it.
		CheckInputItem isHaveAddr = new CheckInputItem(R.id.isHaveAddr);
		isHaveAddr.setOnCheckedChangeListener(this);
		isHaveAddr.setChecked(mOverseasPersonnel.getIsHaveHouse());
		itemList.add(isHaveAddr);
		itemList.add(new ButtonInputItem(R.id.pe_currentAddress, mOverseasPersonnel
						.getCurrentAddress()).setOnClickListener(this));
		itemList.add(new TextInputItem(R.id.pe_noHouseReason, mOverseasPersonnel
						.getNoHouseReason()));

		itemList.add(new DateInputItem(R.id.pe_birthday, mOverseasPersonnel.getBirthday(),
						"yyyy-MM-dd").setOnClickListener(this));
		itemList.add(new TextInputItem(R.id.pe_occupation, mOverseasPersonnel.getProfession()));
		itemList.add(new TextInputItem(R.id.pe_nationality, mOverseasPersonnel.getNationality()));
		itemList.add(new TextInputItem(R.id.pe_inflowReason, mOverseasPersonnel
						.getInflowReason()));
		itemList.add(new DateInputItem(R.id.pe_arrivalTime, mOverseasPersonnel.getArrivalTime(),
						"yyyy-MM-dd").setOnClickListener(this));
		itemList.add(new DateInputItem(R.id.pe_leaveTime, mOverseasPersonnel.getLeaveTime(),
						"yyyy-MM-dd").setOnClickListener(this));
		itemList.add(new TextInputItem(R.id.pe_remark, mOverseasPersonnel.getRemark()));

		itemList.add(new TextInputItem(R.id.pe_name, mOverseasPersonnel.getName()));
		itemList.add(new TextInputItem(R.id.pe_mobile, mOverseasPersonnel.getMobileNumber()));
		itemList.add(new TextInputItem(R.id.pe_phone, mOverseasPersonnel.getTelephone()));
		itemList.add(new TextInputItem(R.id.pe_email, mOverseasPersonnel.getMail()));
		itemList.add(new TextInputItem(R.id.pe_workUnit_or_school, mOverseasPersonnel
						.getWorkUnit()));
		// A null stature is shown as an empty field rather than the text "null".
		itemList.add(new TextInputItem(R.id.pe_stature, mOverseasPersonnel.getStature() == null
						? "" : mOverseasPersonnel.getStature().toString()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_outflowState, "流出状态")
						.setSelectedDict(mOverseasPersonnel.getOutflowState()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_skin, "肤色")
						.setSelectedDict(mOverseasPersonnel.getSkin()));
		// Sets the starting visibility from the record's flag, matching the two branches of
		// onCheckedChanged.
		if (isHaveAddr.isChecked()) {
			((ButtonItemBox) findViewById(R.id.pe_currentAddress)).setVisibility(View.VISIBLE);
			findViewById(R.id.pe_noHouseReason).setVisibility(View.GONE);
		} else {
			findViewById(R.id.pe_currentAddress).setVisibility(View.GONE);
			findViewById(R.id.pe_noHouseReason).setVisibility(View.VISIBLE);
		}
	}

	private static boolean isEnglishName(String english) {
		// Accepts one or more ASCII letters only. An empty string fails, and so does a name with a
		// space or hyphen, such as "Mary Ann".
		return english.matches("[a-zA-Z]+");
	}

	/**
	 * Returns true when the text contains any listed ASCII or full-width punctuation, so true
	 * means the number is rejected. For example "AB.123" matches on '.', while "AB-123" passes
	 * because '-' is not in the set.
	 */
	private static boolean isCertificateNo(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pe_currentAddress) {
			showHouseSearchDialog(v);
		} else if (id == R.id.pe_birthday) {
			// Birthday cannot be in the future. Its value is not kept in a field, so no other
			// picker depends on it.
			new DatePickerWidget(OverSeaSelfInfo.this).notAllowTodayAfter()
							.setPickerCaller(v).onlyShowDay().showDatePicker();
		} else if (id == R.id.pe_arrivalTime) {
			// The subclass lets the base widget fill the calling view first, then records the
			// picked date for the leave picker and submit checks.
			new DatePickerWidget(OverSeaSelfInfo.this) {
				@Override
				public void onDatePicked(String date, View pickerCaller) {
					super.onDatePicked(date, pickerCaller);
					arriveTime = date;
				}
			}.notAllowTodayAfter().setPickerCaller(v).onlyShowDay().showDatePicker();
		} else if (id == R.id.pe_leaveTime) {
			// Unlike the arrival picker, this one does not forbid future dates.
			DatePickerWidget widget = new DatePickerWidget(OverSeaSelfInfo.this) {
				@Override
				public void onDatePicked(String date, View pickerCaller) {
					super.onDatePicked(date, pickerCaller);
					leaveTime = date;
				}
			};
			widget.setPickerCaller(v).onlyShowDay();
			// The earliest allowed leave date is the picked arrival date, with no upper limit. If
			// parsing fails, the stack trace is printed and the picker opens with no limit.
			if (arriveTime != null) {
				try {
					widget.setAllowDate(TimeUtils.getSimpleDateFormat("yyyy-MM-dd")
									.parse(arriveTime), null);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			widget.showDatePicker();
		} else if (id == R.id.pe_certificateStrartDay) {
			DatePickerWidget widget1 = new DatePickerWidget(OverSeaSelfInfo.this) {
				@Override
				public void onDatePicked(String date, View pickerCaller) {
					super.onDatePicked(date, pickerCaller);
					startDay = date;
				}
			};
			widget1.setPickerCaller(v).onlyShowDay();
			// The latest allowed start date is the picked end date. If none has been picked, the
			// range is open.
			if (endDay != null) {
				try {
					widget1.setAllowDate(null, TimeUtils.getSimpleDateFormat("yyyy-MM-dd")
									.parse(endDay));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			widget1.showDatePicker();
		} else if (id == R.id.pe_certificateEndDay) {
			DatePickerWidget widget2 = new DatePickerWidget(OverSeaSelfInfo.this) {
				@Override
				public void onDatePicked(String date, View pickerCaller) {
					super.onDatePicked(date, pickerCaller);
					endDay = date;
				}
			};
			widget2.setPickerCaller(v).onlyShowDay();
			// The earliest allowed end date is the picked start date. If none has been picked, the
			// range is open.
			if (startDay != null) {
				try {
					widget2.setAllowDate(TimeUtils.getSimpleDateFormat("yyyy-MM-dd")
									.parse(startDay), null);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			widget2.showDatePicker();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.isHaveAddr) {
			if (isChecked) {
				((ButtonItemBox) findViewById(R.id.pe_currentAddress))
								.setVisibility(View.VISIBLE);
				findViewById(R.id.pe_noHouseReason).setVisibility(View.GONE);
			} else {
				findViewById(R.id.pe_currentAddress).setVisibility(View.GONE);
				findViewById(R.id.pe_noHouseReason).setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.population_custom_overseainfo;
	}

	@Override
	protected void putSaveBackData(Intent data) {
		// mRentalHouse is null here when submit took the no-house branch, because that branch
		// clears it before saving.
		data.putExtra(HOUSE, mRentalHouse);
		data.putExtra("selectOrganiztion", belongOrg);
		data.putExtra("typeName", populationType);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Checks run in order. The first failure shows a tip and returns false without calling
		// super, so the save does not go ahead.
		if (item.getItemId() == R.id.menu_population_id_submit) {
			if (isCertificateNo(pe_certificateNo.getEditText().getText().toString())) {
				Tip.show(R.string.certificateNot_error, false);
				return false;
			}
			if (!isEnglishName(pe_english_name.getEditText().getText().toString())) {
				Tip.show(R.string.is_op_english_name, false);
				return false;
			}
			SwitchItemBox switchItemBox = (SwitchItemBox) findViewById(R.id.isHaveAddr);
			EditItemBox reason = (EditItemBox) findViewById(R.id.pe_noHouseReason);
			// With a house: the reason is cleared, an address is required, and the address text
			// goes into the shared request map under houseInfo.address.
			if (switchItemBox.getSwitchState()) {
				ButtonItemBox houseEdit = (ButtonItemBox) findViewById(R.id.pe_currentAddress);
				reason.setText("");
				if (houseEdit.getText().toString().equals("")) {
					Tip.show(R.string.no_house_address_tip, false);
					return false;
				}
				InformationDataCache.getInstance().getRequestMap()
								.put("houseInfo.address", houseEdit.getText().toString());
			} else {
				if (reason.getText().equals("")) {
					Tip.show(R.string.no_house_reason_tip, false);
					return false;
				}
				ButtonItemBox houseEdit = (ButtonItemBox) findViewById(R.id.pe_currentAddress);
				houseEdit.setText("");
				// Without a house: a known house id, anything other than -1, is still sent under
				// the prefixed houseId key. The house is then dropped, and a single space is sent
				// as the current address.
				if (mRentalHouse != null && mRentalHouse.getId() != -1) {
					InformationDataCache.getInstance().getRequestMap()
									.put(prefix + "houseId", mRentalHouse.getId() + "");
				}
				mRentalHouse = null;
				InformationDataCache.getInstance().getRequestMap()
								.put(prefix + "currentAddress", " ");
			}
			// A leave time is required only when an arrival date was picked in this session.
			if (arriveTime != null) {
				if (leaveTime == null || "".equals(leaveTime)) {
					Tip.show(R.string.leave_arrive_time_error);
					return false;
				}
			}

			String strstr = ((EditItemBox) findViewById(R.id.pe_stature)).getContent();
			// Rejects only the exact strings "0", "00" and "000"; an empty stature is allowed.
			if (!TextUtils.isEmpty(strstr)
							&& (strstr.equals("0") || strstr.equals("00") || strstr.equals("000"))) {
				Tip.show("身高必须大于0");
				return false;
			}
		}
		// Other menu items, and a submit that passes every check, go to the base page, and this
		// method returns true whatever super returns.
		super.onOptionsItemSelected(item);
		return true;
	}

	@Override
	protected String getViewConfigName() {
		// Uses the same view config name as OverseasEdit.
		return "BaseOversea";
	}
}
