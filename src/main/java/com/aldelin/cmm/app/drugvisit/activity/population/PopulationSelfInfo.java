/*
 * Backs an Android form for editing one person's self-reported details, on top of a base edit page
 * that it feeds input items and save-back data. bindData turns a MCountrymen record into input
 * items keyed by view id, and seeds mRegions (province, city, district) from it. mRegions is
 * shared state: the household area picker or setCurrentAddress can replace it, and the submit
 * handler reads it. Submitting from the menu runs the checks in a fixed order and writes region
 * and address values into the shared request map of InformationDataCache. Only when every check
 * passes does it hand the item to the base class.
 */
package com.aldelin.cmm.app.drugvisit.activity.population;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.drugvisit.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.areapickerforserver.AreaPickerForServer;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;
import com.aldelin.pat.common.entity.Organization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PopulationSelfInfo extends BasicEditPageActivity<MCountrymen> implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Slots hold province, city and district in that order; the area picker replaces the whole
	 * array with its own regions array.
	 */
	private String mRegions[] = new String[3];
	protected SwitchItemBox isHasHouseSwitch;
	/**
	 * Stays empty unless the intent carries "orgid".
	 */
	private String mSelectedOrgId = "";
	private ButtonItemBox hasHouseBtn;
	private EditItemBox noHouseBtn;
	/**
	 * Rebuilt on every click of the household address box, so no picker state carries over between
	 * clicks.
	 */
	private AreaPickerForServer mAreaPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(R.string.populaitonself_name);
		// Read before super.onCreate, so the house is already set while the base setup runs.
		mRentalHouse = (RentalHouse) getIntent().getSerializableExtra("house");
		super.onCreate(savedInstanceState);
		findViewById(R.id.pe_policeStation).setVisibility(View.VISIBLE);
		findViewById(R.id.placeOfOrigin).setVisibility(View.GONE);
		findViewById(R.id.basic_info_ll).setVisibility(View.VISIBLE);

		isHasHouseSwitch = (SwitchItemBox) findViewById(R.id.isHaveAddr);
		noHouseBtn = (EditItemBox) findViewById(R.id.pe_no_house_reason);
		hasHouseBtn = (ButtonItemBox) findViewById(R.id.pe_nowAssertAddress);
		// Exactly one of the two address views is visible, chosen from the switch's state at this
		// point; later toggles go through onCheckedChanged.
		noHouseBtn.setVisibility(isHasHouseSwitch.getSwitchState() ? View.GONE : View.VISIBLE);
		hasHouseBtn.setVisibility(isHasHouseSwitch.getSwitchState() ? View.VISIBLE : View.GONE);
		// In the View action the current-address box cannot be clicked, so no house search opens.
		hasHouseBtn.setEnabled(Action.View != mAction);

		peopleBasicFragment = (PeopleBasicFragment) getSupportFragmentManager().findFragmentById(
				R.id.layout_people_basic);
		peopleBasicFragment.setUnSettledPeople(isUnsettled);
		if (getIntent().hasExtra("orgid")) {
			mSelectedOrgId = getIntent().getStringExtra("orgid");
		}
		// The record goes to the fragment only when it exists and both extras are present;
		// otherwise "isBackIDInput", if present, only toggles the ID card field. Missing booleans
		// default to false.
		if (mPoplation != null && getIntent().hasExtra("isShowHouseHold")
				&& getIntent().hasExtra("isIDResult")) {
			peopleBasicFragment.setPopulationData(mPoplation, mAction,
					getIntent().getBooleanExtra("isIDResult", false),
					getIntent().getBooleanExtra("isShowHouseHold", false), prefix);
		} else if (getIntent().hasExtra("isBackIDInput")) {
			peopleBasicFragment.setIdCardEnable(getIntent().getBooleanExtra("isBackIDInput", false));
		}
		if (getIntent().hasExtra("isGridMember")) {
			peopleBasicFragment.setOrgSelectEnable(getIntent().getBooleanExtra("isGridMember",
					false));
		}
	}

	@Override
	protected void setHideRedPoint(boolean isShow) {
		super.setHideRedPoint(isShow);
		ButtonItemBox biMaritalState = (ButtonItemBox) findViewById(R.id.pe_maritalState);
		biMaritalState.setRequire(!isShow);
		ButtonItemBox pe_schooling = (ButtonItemBox) findViewById(R.id.pe_schooling);
		pe_schooling.setRequire(!isShow);
		ButtonItemBox pe_political = (ButtonItemBox) findViewById(R.id.pe_political);
		pe_political.setRequire(!isShow);
		ButtonItemBox pe_nation = (ButtonItemBox) findViewById(R.id.pe_nation);
		pe_nation.setRequire(!isShow);
		ButtonItemBox pe_nowAssertAddress = (ButtonItemBox) findViewById(R.id.pe_nowAssertAddress);
		pe_nowAssertAddress.setRequire(!isShow);
		SwitchItemBox isHaveAddr = (SwitchItemBox) findViewById(R.id.isHaveAddr);
		isHaveAddr.setRequire(!isShow);
		EditItemBox pe_no_house_reason = (EditItemBox) findViewById(R.id.pe_no_house_reason);
		pe_no_house_reason.setRequire(!isShow);
		ButtonItemBox pe_houseAddress = (ButtonItemBox) findViewById(R.id.pe_houseAddress);
		pe_houseAddress.setRequire(!isShow && !isUnsettled);
	}

	@Override
	protected List<InputItem> makeViewData() {
		List<InputItem> items = new ArrayList<InputItem>();
		bindData(mPoplation, items);
		return items;
	}

	/**
	 * A null record is swapped for a blank one, so every item is still created, carrying empty or
	 * null values.
	 */
	private void bindData(MCountrymen populationSelf, List<InputItem> items) {
		if (populationSelf == null) {
			populationSelf = new MCountrymen();
		}
		// 婚姻状态（参数）
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this,
				R.id.pe_maritalState, "婚姻状况").setSelectedDict(populationSelf.getMaritalState()));
		// 文化程度（参数）
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this, R.id.pe_schooling,
				"文化程度").setSelectedDict(populationSelf.getSchooling()));
		// 政治面貌（参数）
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this, R.id.pe_political,
				"政治面貌").setSelectedDict(populationSelf.getPoliticalBackground()));
		// 民族（参数）
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this, R.id.pe_nation,
				"民族").setSelectedDict(populationSelf.getNation()));
		// Seeding mRegions from the record lets the picker open at the saved region, and lets
		// submit resend it when nothing new is picked.
		mRegions[0] = populationSelf.getProvince();
		mRegions[1] = populationSelf.getCity();
		mRegions[2] = populationSelf.getDistrict();
		// 曾用名
		items.add(new TextInputItem(R.id.pe_usedName, populationSelf.getUsedName()));
		// 户籍详细地址
		items.add(new TextInputItem(R.id.pe_nativePlaceAddress, populationSelf
				.getNativePlaceAddress()));
		// 其他联系地址
		items.add(new TextInputItem(R.id.pe_otherAddress, populationSelf.getOtherAddress()));

		items.add(new TextInputItem(R.id.pe_mobileNumber, populationSelf.getMobileNumber()));
		items.add(new TextInputItem(R.id.pe_homePhone, populationSelf.getTelephone()));
		items.add(new TextInputItem(R.id.pe_email, populationSelf.getEmail()));
		items.add(new TextInputItem(R.id.pe_no_house_reason, populationSelf.getNoHouseReason()));
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this, R.id.pe_occupation,
				"职业").setSelectedDict(populationSelf.getCareer()));
		items.add(new TextInputItem(R.id.pe_email, populationSelf.getEmail()));
		items.add(new TextInputItem(R.id.pe_workUnit, populationSelf.getWorkUnit()));
		// 户籍派出所
		items.add(new TextInputItem(R.id.pe_policeStation, populationSelf.getNativePoliceStation()));
		// Only added when set, since concatenating a null Integer with "" would put the text
		// "null" into the box.
		if (populationSelf.getStature() != null) {
			items.add(new TextInputItem(R.id.pe_stature, populationSelf.getStature() + ""));
		}
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this, R.id.pe_bloodType,
				"血型").setSelectedDict(populationSelf.getBloodType()));
		items.add(new DataDictionaryInputItem(mFactory, PopulationSelfInfo.this, R.id.pe_faith,
				"宗教信仰").setSelectedDict(populationSelf.getFaith()));

		items.add(new TextInputItem(R.id.pe_remark, populationSelf.getRemark()));

		items.add(new ButtonInputItem(R.id.pe_houseAddress, populationSelf
				.getDetailNativeAddress()).setOnClickListener(houseAdressInputClick));

		items.add(new ButtonInputItem(R.id.pe_nowAssertAddress, populationSelf.getCurrentAddress())
				.setOnClickListener(houseAdressInputClick));
		// The switch reports to this activity, so toggling it runs onCheckedChanged below.
		CheckInputItem isHasHouse = new CheckInputItem(R.id.isHaveAddr);
		isHasHouse.setChecked(populationSelf.getIsHaveHouse());
		isHasHouse.setOnCheckedChangeListener(this);
		items.add(isHasHouse);
	}

	/**
	 * Both address boxes share this listener, which dispatches on the clicked view's id.
	 */
	private View.OnClickListener houseAdressInputClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			String addressTitle = "";
			int id = v.getId();
			// 户籍地址
			if (id == R.id.pe_houseAddress) {
				if (v instanceof ItemBoxBase) {
					addressTitle = ((ItemBoxBase) v).getTitle();
				}
				addressTitle = getString(R.string.householdaddress);
				mAreaPicker = new AreaPickerForServer(PopulationSelfInfo.this, addressTitle) {
					@Override
					public void onAreaSelected(String areaPath, String[] regions, View caller) {
						mRegions = regions;
					}
				};
				// The current mRegions is passed as the preselection.
				mAreaPicker.setCaller(v).showAreaSelector(mRegions);
			} else if (id == R.id.pe_nowAssertAddress) {
				// 现居住地址
				showHouseSearchDialog(v);
			}
		}
	};

	/**
	 * Fills mRegions and stores the joined text under the household address id; for example "P",
	 * "C", "D" gives "PCD".
	 */
	public void setCurrentAddress(SparseArray<Object> dataSet, String mProvince, String mCity,
			String mDistrict) {
		mRegions[0] = mProvince;
		mRegions[1] = mCity;
		mRegions[2] = mDistrict;
		dataSet.put(R.id.pe_houseAddress, mProvince + mCity + mDistrict);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result with request code 17, RESULT_OK and the extra is accepted; a null
		// organization sets an empty name.
		if (requestCode == 17 && resultCode == RESULT_OK && data != null
				&& data.hasExtra("selectOrganiztion")) {
			selectOrganization = (Organization) data.getSerializableExtra("selectOrganiztion");
			peopleBasicFragment
					.setOrgName(selectOrganization == null ? "" : selectOrganization.getOrgName());
		}
	}

	@Override
	public Integer getContentLayoutResId() {
		return R.layout.drug_population_custom_info;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (id == R.id.isHaveAddr) {
			// Returns early while either view field is still unset, which is the case until
			// onCreate has looked them up.
			if (hasHouseBtn == null || noHouseBtn == null)
				return;
			if (isChecked) {
				hasHouseBtn.setVisibility(View.VISIBLE);
				noHouseBtn.setVisibility(View.GONE);
			} else {
				hasHouseBtn.setVisibility(View.GONE);
				noHouseBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void putSaveBackData(Intent intent) {
		intent.putExtra("house", mRentalHouse);
		intent.putExtra("isHaveHouse", isHasHouseSwitch.getSwitchState());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_population_id_submit) {
			EditItemBox statureItem = (EditItemBox) findViewById(R.id.pe_stature);
			// An empty field passes; otherwise the text is parsed as an integer, so 300 passes and
			// 301 is rejected.
			if (!statureItem.getText().equals("") && Integer.valueOf(statureItem.getText()) > 300) {
				Tip.show("身高输入有误。", false);
				return false;
			}

			// Regions are written before any later check, so the map holds them even when a later
			// check stops the submit.
			InformationDataCache.getInstance().getRequestMap().put(prefix + "province", mRegions[0]);
			InformationDataCache.getInstance().getRequestMap().put(prefix + "city", mRegions[1]);
			InformationDataCache.getInstance().getRequestMap()
					.put(prefix + "district", mRegions[2]);
			peopleBasicFragment.setRegions(mRegions);
			// A true result from checkParams stops the submit.
			if (peopleBasicFragment.checkParams()) {
				return false;
			}
			// Settled people need all three parts. Unsettled people may leave the province empty,
			// but once it is set they need city and district too. For example, unsettled
			// {"P","",""} is rejected, {"","",""} passes, and settled {"P","C",""} is rejected.
			if ((!isUnsettled && (Util.isEmpty(mRegions[0]) || Util.isEmpty(mRegions[1]) || Util
					.isEmpty(mRegions[2])))
					|| (isUnsettled && !Util.isEmpty(mRegions[0])
							&& (Util.isEmpty(mRegions[1]) || Util.isEmpty(mRegions[2])))) {
				Tip.show("“户籍地址”必须精确到县，请重新选择。", false);
				return false;
			}
			// With the switch on, the reason text is cleared and the address text becomes
			// required. It is stored under "houseInfo.address", which takes no prefix.
			if (isHasHouseSwitch.getSwitchState()) {
				noHouseBtn.setText("");
				if (hasHouseBtn.getText().toString().equals("")) {
					Tip.show("现居地址必须输入。", false);
					return false;
				}
				InformationDataCache.getInstance().getRequestMap()
						.put("houseInfo.address", hasHouseBtn.getText().toString());
			} else {
				if (noHouseBtn.getText().equals("")) {
					Tip.show(R.string.no_house_reason, false);
					return false;
				}
				// The house id is sent only for a present house whose id is not -1; the address,
				// the house and the prefixed current address are then cleared.
				if (mRentalHouse != null && mRentalHouse.getId() != -1) {
					InformationDataCache.getInstance().getRequestMap()
							.put(prefix + "houseId", "" + mRentalHouse.getId());
				}
				hasHouseBtn.setText("");
				mRentalHouse = null;
				InformationDataCache.getInstance().getRequestMap().put(prefix + "currentAddress",
						"");
			}

			// 手机、电话、邮箱规则验证
			EditItemBox mobileNumber = (EditItemBox) findViewById(R.id.pe_mobileNumber);
			EditItemBox telephone = (EditItemBox) findViewById(R.id.pe_homePhone);
			EditItemBox email = (EditItemBox) findViewById(R.id.pe_email);

			String stMobileNumber = mobileNumber.getText();
			String stHomePhone = telephone.getText();
			String stEmail = email.getText();

			if (!"".equals(stMobileNumber)) {
				// Eleven digits: a three-digit prefix from the listed ranges, then eight digits;
				// for example "13812345678" matches 13[0-9] followed by 12345678.
				String num = "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$";
				if (!ActivityUtils.isConsistentRegularExpression(stMobileNumber, num)) {
					Tip.show(R.string.error_telephone_number);
					return true;
				}
			}
			if (!"".equals(stHomePhone)) {
				// The second alternative takes a leading 0, two or three digits, a dash and seven
				// or eight digits, so "010-12345678" matches.
				String geren = "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}"
						+ "|[0]{1}[0-9]{2,3}-[0-9]{7,8}$";
				if (!ActivityUtils.isConsistentRegularExpression(stHomePhone, geren)) {
					Tip.show(R.string.error_number);
					return true;
				}
			}
			if (!"".equals(stEmail)) {
				String emailRegex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
				if (!ActivityUtils.isConsistentRegularExpression(stEmail, emailRegex)) {
					Tip.show(R.string.error_email);
					return true;
				}
			}

		}
		// Reached when every check passes, or for any other menu item; the base handler's result
		// is ignored.
		super.onOptionsItemSelected(item);
		return true;
	}

	@Override
	boolean getSpecialParams(Map<String, String> params) {
		// Adds nothing to params and reports true.
		return true;
	}

	@Override
	protected String getViewConfigName() {
		// Name of the view configuration the base page uses for this form.
		return "BasicPersonEdit";
	}
}
