/*
 * An edit screen for a person's own details, built on BasicEditPageActivity. The layout and view
 * config come from a PeopleType chosen by the "typeId" extra, and bindData fills the form from
 * mPoplation. setXiChangView and setHideRedPoint then decide which fields show and which are
 * marked required, based on the module key, the user's permissions and mAction. The household
 * address is held in mRegions: it is seeded from the record, replaced by the area picker and
 * written into the shared InformationDataCache request map on submit. A has-house switch swaps
 * between a current-address button and a no-house reason field, and the submit item validates the
 * form before passing the item to the base class.
 */
package com.aldelin.cmm.app.population.component;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.entity.RentalHouse;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.InformationDataCache;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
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

/**
 * Also acts as the listener for the has-house switch, registered through the CheckInputItem built
 * in bindData.
 */
public class PopulationSelfInfo extends BasicEditPageActivity<MCountrymen> implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * The array order in onClick makes this label index 0 and RELOCATE index 1.
	 */
	private static final String NO_RELOCATE = "非自主搬迁";
	private static final String RELOCATE = "自主搬迁";
	/**
	 * Holds province, city and district in that order, shared by bindData, the area picker,
	 * setCurrentAddress and the submit checks.
	 */
	private String[] mRegions = new String[3];
	private AreaPickerForServer mAreaPicker;
	private ButtonItemBox mRelocateResult;
	private ButtonItemBox hasHouseBtn;
	private EditItemBox noHouseBtn;
	/**
	 * Starts at 0 and changes only when bindData copies a stored non-null relocate type or the
	 * relocate dialog sets it.
	 */
	private int mRelocateResultValue;
	protected SwitchItemBox isHasHouseSwitch;
	/**
	 * Read by getContentLayoutResId and getViewConfigName, so it must be non-null whenever either
	 * runs.
	 */
	private PeopleType peopleType;
	private String mSelectedOrgId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(getResources().getString(R.string.populaitonself_name));
		// A missing "typeId" extra falls back to 0.
		peopleType = PeopleType.getPeoplyType(getIntent().getIntExtra("typeId", 0));
		mRentalHouse = (RentalHouse) getIntent().getSerializableExtra("house");
		// peopleType and mRentalHouse are assigned first, so they are already set if the base
		// class asks for the layout, view config or house while it is being created.
		super.onCreate(savedInstanceState);
		findViewById(R.id.pe_policeStation).setVisibility(View.VISIBLE);
		findViewById(R.id.placeOfOrigin).setVisibility(View.GONE);
		findViewById(R.id.basic_info_ll).setVisibility(View.VISIBLE);
		isHasHouseSwitch = (SwitchItemBox) findViewById(R.id.isHaveAddr);
		noHouseBtn = (EditItemBox) findViewById(R.id.pe_no_house_reason);
		hasHouseBtn = (ButtonItemBox) findViewById(R.id.pe_nowAssertAddress);
		// The starting visibility comes from the switch's current state, and onCheckedChanged
		// keeps the two fields in step after that: the address button shows when the switch is on,
		// and the reason field shows when it is off.
		noHouseBtn.setVisibility(isHasHouseSwitch.getSwitchState() ? View.GONE : View.VISIBLE);
		hasHouseBtn.setVisibility(isHasHouseSwitch.getSwitchState() ? View.VISIBLE : View.GONE);
		// In View mode the current-address button cannot be pressed.
		hasHouseBtn.setEnabled(!(Action.View == mAction));
		peopleBasicFragment = (PeopleBasicFragment) getSupportFragmentManager().findFragmentById(
				R.id.layout_people_basic);
		// Must run after the fragment lookup above; the unsettled flag also affects the
		// household-address rules in setHideRedPoint and at submit.
		peopleBasicFragment.setUnSettledPeople(isUnsettled);
		if (getIntent().hasExtra("orgid"))
			mSelectedOrgId = getIntent().getStringExtra("orgid");
		// Full population data goes to the fragment only when a record exists and both the
		// "isShowHouseHold" and "isIDResult" extras are present; otherwise only the ID-card enable
		// flag is passed, and only if "isBackIDInput" is present.
		if (mPoplation != null && getIntent().hasExtra("isShowHouseHold")
				&& getIntent().hasExtra("isIDResult")) {
			peopleBasicFragment.setPopulationData(mPoplation, mAction, getIntent().getStringExtra(
					"identify"), getIntent().getBooleanExtra("isIDResult", false), getIntent()
					.getBooleanExtra("isShowHouseHold", false), prefix);
		} else if (getIntent().hasExtra("isBackIDInput")) {
			peopleBasicFragment.setIdCardEnable(getIntent()
					.getBooleanExtra("isBackIDInput", false));
		}
		// Organization selection is changed only when the caller sends "isGridMember"; otherwise
		// the fragment keeps its own setting.
		if (getIntent().hasExtra("isGridMember")) {
			peopleBasicFragment.setOrgSelectEnable(getIntent().getBooleanExtra("isGridMember",
					false));
		}
		// Runs last, because it reads mAction and populationModuleKey and overrides some of the
		// enable states set above.
		setXiChangView();
	}

	@Override
	protected void setHideRedPoint(boolean status) {
		// Passing true removes the required mark from every field handled here. When status is
		// false, the household address is required only for settled people. The _xc contact fields
		// need householdStaffXCManage with the "RESIDENT" module, and the relocate field needs
		// either that pair or floatingPopulationXCManage with "TRAMPRESIDENT"; these are the same
		// conditions setXiChangView uses to show them.
		super.setHideRedPoint(status);
		((ButtonItemBox) findViewById(R.id.pe_maritalState)).setRequire(!status);
		((ButtonItemBox) findViewById(R.id.pe_schooling)).setRequire(!status);
		((ButtonItemBox) findViewById(R.id.pe_political)).setRequire(!status);
		((ButtonItemBox) findViewById(R.id.pe_nation)).setRequire(!status);
		((ButtonItemBox) findViewById(R.id.pe_nowAssertAddress)).setRequire(!status);
		((SwitchItemBox) findViewById(R.id.isHaveAddr)).setRequire(!status);
		((EditItemBox) findViewById(R.id.pe_no_house_reason)).setRequire(!status);
		((ButtonItemBox) findViewById(R.id.pe_houseAddress)).setRequire(!status && !isUnsettled);
		((EditItemBox) findViewById(R.id.pe_mobileNumber_xc)).setRequire(!status
				&& MemberCache.accessPermission(PermissionKey.householdStaffXCManage)
				&& "RESIDENT".equals(populationModuleKey));
		((EditItemBox) findViewById(R.id.pe_workUnit_xc)).setRequire(!status
				&& MemberCache.accessPermission(PermissionKey.householdStaffXCManage)
				&& "RESIDENT".equals(populationModuleKey));
		((ButtonItemBox) findViewById(R.id.relocate_result))
				.setRequire(!status
						&& ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && "RESIDENT"
								.equals(populationModuleKey))
						|| (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage) && "TRAMPRESIDENT"
								.equals(populationModuleKey))));
	}

	@Override
	protected List<InputItem> makeViewData() {
		// A fresh list is built on each call from the current mPoplation.
		List<InputItem> itemList = new ArrayList<InputItem>();
		MCountrymen data = mPoplation;
		// A null record is allowed; bindData substitutes an empty MCountrymen, so every field is
		// bound with blank values.
		bindData(data, itemList);
		return itemList;

	}

	private void bindData(MCountrymen data, List<InputItem> itemList) {
		if (data == null) {
			data = new MCountrymen();
		}
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_maritalState, "婚姻状况")
				.setSelectedDict(data.getMaritalState()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_schooling, "文化程度")
				.setSelectedDict(data.getSchooling()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_political, "政治面貌")
				.setSelectedDict(data.getPoliticalBackground()));

		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_nation, "民族")
				.setSelectedDict(data.getNation()));

		// 地址信息
		mRegions[0] = data.getProvince();
		// These three slots, together with the province slot filled just above, become the area
		// picker's starting selection and the default values sent at submit.
		mRegions[1] = data.getCity();
		mRegions[2] = data.getDistrict();
		itemList.add(new TextInputItem(R.id.pe_usedName, data.getUsedName()));// 曾用名
		itemList.add(new TextInputItem(R.id.pe_nativePlaceAddress, data.getNativePlaceAddress()));
		itemList.add(new TextInputItem(R.id.pe_otherAddress, data.getOtherAddress()));
		itemList.add(new TextInputItem(R.id.pe_mobileNumber, data.getMobileNumber()));
		itemList.add(new TextInputItem(R.id.pe_homePhone, data.getTelephone()));
		itemList.add(new TextInputItem(R.id.pe_email, data.getEmail()));
		itemList.add(new TextInputItem(R.id.pe_no_house_reason, data.getNoHouseReason()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_occupation, "职业")
				.setSelectedDict(data.getCareer()));
		itemList.add(new TextInputItem(R.id.pe_email, data.getEmail()));
		itemList.add(new TextInputItem(R.id.pe_workUnit, data.getWorkUnit()));
		itemList.add(new TextInputItem(R.id.pe_policeStation, data.getNativePoliceStation()));
		// Stature is bound only when present, so a null height leaves the field as the layout
		// defines it.
		if (data.getStature() != null) {
			itemList.add(new TextInputItem(R.id.pe_stature, data.getStature().toString()));
		}
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_bloodType, "血型")
				.setSelectedDict(data.getBloodType()));
		itemList.add(new DataDictionaryInputItem(mFactory, this, R.id.pe_faith, "宗教信仰")
				.setSelectedDict(data.getFaith()));
		itemList.add(new TextInputItem(R.id.pe_remark, data.getRemark()));// 备注
		// Both address buttons share one listener, which tells them apart by view id.
		itemList.add(new ButtonInputItem(R.id.pe_houseAddress, data.getDetailNativeAddress())
				.setOnClickListener(houseAdressInputClick));// 户籍地址
		itemList.add(new ButtonInputItem(R.id.pe_nowAssertAddress, data.getCurrentAddress())
				.setOnClickListener(houseAdressInputClick));// 现居住地址
		// Registers this activity so that changing the switch toggles the address and reason
		// fields.
		CheckInputItem item = new CheckInputItem(R.id.isHaveAddr);
		item.setChecked(data.getIsHaveHouse());
		item.setOnCheckedChangeListener(this);
		itemList.add(item);

		// The _xc fields reuse the same mobile number and work unit values, but only for this
		// permission and module pair.
		if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)
				&& "RESIDENT".equals(populationModuleKey)) {
			itemList.add(new TextInputItem(R.id.pe_mobileNumber_xc, data.getMobileNumber()));
			itemList.add(new TextInputItem(R.id.pe_workUnit_xc, data.getWorkUnit()));
		}

		// The relocate field is filled only when an existing record is edited or viewed; in Add
		// mode it keeps the layout's text and the value stays 0.
		if ((mAction == Action.Edit || mAction == Action.View)
				&& ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && "RESIDENT"
						.equals(populationModuleKey))
				|| (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage) && "TRAMPRESIDENT"
						.equals(populationModuleKey)))) {
			ButtonItemBox relocate_buttonBox = (ButtonItemBox) findViewById(R.id.relocate_result);
			// A stored type of 0 shows NO_RELOCATE; any other value, or null, shows RELOCATE.
			relocate_buttonBox.setText((data.getRelocateType() != null && data.getRelocateType() == 0) ? NO_RELOCATE
					: RELOCATE);
			// The value is copied only when non-null, so a null type leaves the index unchanged.
			if (data.getRelocateType() != null) {
				mRelocateResultValue = data.getRelocateType();
			}
		}
	}

	/**
	 * Handles clicks on the household-address and current-address buttons.
	 */
	private View.OnClickListener houseAdressInputClick = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			final int intputId = v.getId();
			// The household address opens an area picker seeded with mRegions; the current address
			// goes to showHouseSearchDialog instead.
			if (intputId == R.id.pe_houseAddress) {
				if (v instanceof ItemBoxBase) {
					((ItemBoxBase) v).getTitle();
				}
				// A new picker is built on each click, and its callback replaces mRegions with the
				// picked array, which is then read at submit.
				mAreaPicker = new AreaPickerForServer(PopulationSelfInfo.this,
						getString(R.string.householdaddress)) {
					@Override
					public void onAreaSelected(String checkedNodePath, String[] checkedPiece,
							View caller) {
						mRegions = checkedPiece;
					}
				};
				// Passing mRegions preselects the last province, city and district, whether they
				// came from the record or from an earlier pick.
				mAreaPicker.setCaller(v).showAreaSelector(mRegions);
			} else if (intputId == R.id.pe_nowAssertAddress) {
				showHouseSearchDialog(v);
				return;
			}

		}
	};

	/**
	 * Sets the three region parts and puts their plain concatenation into items under the
	 * household-address id; for example, "A", "B" and "C" give "ABC" with no separator.
	 */
	public void setCurrentAddress(SparseArray<Object> items, String province, String city,
			String district) {
		mRegions[0] = province;
		mRegions[1] = city;
		mRegions[2] = district;
		items.put(R.id.pe_houseAddress, province + city + district);
	}

	/**
	 * Chooses between two field sets based on the permission and module key, and sets up the
	 * relocate field along with the lock on the has-house controls.
	 */
	private void setXiChangView() {
		// Only the "RESIDENT" module sends a module key to the fragment; other modules leave the
		// fragment's key unchanged.
		if ("RESIDENT".equals(populationModuleKey)) {
			peopleBasicFragment.setModuleKey("户籍人口");
		}

		EditItemBox edMobileNumberBox = (EditItemBox) findViewById(R.id.pe_mobileNumber);
		EditItemBox edUsedNameBox = (EditItemBox) findViewById(R.id.pe_usedName);
		EditItemBox edHomePhoneBox = (EditItemBox) findViewById(R.id.pe_homePhone);
		EditItemBox edStatureBox = (EditItemBox) findViewById(R.id.pe_stature);
		ButtonItemBox edBloodTypeBox = (ButtonItemBox) findViewById(R.id.pe_bloodType);
		ButtonItemBox edFaithBox = (ButtonItemBox) findViewById(R.id.pe_faith);
		EditItemBox edEmailBox = (EditItemBox) findViewById(R.id.pe_email);
		EditItemBox edNativePlaceAddressBox = (EditItemBox) findViewById(R.id.pe_nativePlaceAddress);
		EditItemBox edPoliceStationBox = (EditItemBox) findViewById(R.id.pe_policeStation);

		EditItemBox etWorkUnitBox = (EditItemBox) findViewById(R.id.pe_workUnit);

		EditItemBox edMobileNumberBox_xc = (EditItemBox) findViewById(R.id.pe_mobileNumber_xc);
		EditItemBox edWorkUnitBox_xc = (EditItemBox) findViewById(R.id.pe_workUnit_xc);
		ButtonItemBox btOccupationBox = (ButtonItemBox) findViewById(R.id.pe_occupation);

		ButtonItemBox btHasHouseBox = (ButtonItemBox) findViewById(R.id.pe_nowAssertAddress);
		SwitchItemBox sibHasHouseBox = (SwitchItemBox) findViewById(R.id.isHaveAddr);

		mRelocateResult = (ButtonItemBox) findViewById(R.id.relocate_result);

		// With householdStaffXCManage in the "RESIDENT" module, the general contact and profile
		// fields are hidden and the two _xc fields are shown; otherwise the reverse applies.
		// Exactly one of the two sets is visible.
		if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)
				&& "RESIDENT".equals(populationModuleKey)) {
			edMobileNumberBox.setVisibility(View.GONE);// 联系电话
			edUsedNameBox.setVisibility(View.GONE);// 曾用名
			edHomePhoneBox.setVisibility(View.GONE);// 办公电话

			edStatureBox.setVisibility(View.GONE);// 身高
			edBloodTypeBox.setVisibility(View.GONE);// 血型
			edFaithBox.setVisibility(View.GONE);// 宗教信仰

			edEmailBox.setVisibility(View.GONE);// 邮箱
			edNativePlaceAddressBox.setVisibility(View.GONE);// 籍贯
			edPoliceStationBox.setVisibility(View.GONE);// 片区警员
			btOccupationBox.setVisibility(View.GONE);// 职业
			etWorkUnitBox.setVisibility(View.GONE);// 工作单位
			/*************************** 西昌 ********************************/
			edMobileNumberBox_xc.setVisibility(View.VISIBLE);// 联系电话
			edWorkUnitBox_xc.setVisibility(View.VISIBLE);// 工作单位
		} else {
			edMobileNumberBox.setVisibility(View.VISIBLE);// 联系电话
			edUsedNameBox.setVisibility(View.VISIBLE);// 曾用名
			edHomePhoneBox.setVisibility(View.VISIBLE);// 办公电话
			edStatureBox.setVisibility(View.VISIBLE);// 身高
			edBloodTypeBox.setVisibility(View.VISIBLE);// 血型
			edFaithBox.setVisibility(View.VISIBLE);// 宗教信仰

			edEmailBox.setVisibility(View.VISIBLE);// 邮箱
			edNativePlaceAddressBox.setVisibility(View.VISIBLE);// 籍贯
			edPoliceStationBox.setVisibility(View.VISIBLE);// 片区警员
			btOccupationBox.setVisibility(View.VISIBLE);// 职业
			etWorkUnitBox.setVisibility(View.VISIBLE);// 工作单位
			/*************************** 西昌 ********************************/
			edMobileNumberBox_xc.setVisibility(View.GONE);// 联系电话
			edWorkUnitBox_xc.setVisibility(View.GONE);// 工作单位
		}
		// The relocate field appears for either permission and module pair. In Edit mode those
		// pairs also lock the has-house switch and address button, and in View mode the relocate
		// field itself is locked.
		if ((MemberCache.accessPermission(PermissionKey.householdStaffXCManage) && "RESIDENT"
				.equals(populationModuleKey))
				|| (MemberCache.accessPermission(PermissionKey.floatingPopulationXCManage) && "TRAMPRESIDENT"
						.equals(populationModuleKey))) {
			mRelocateResult.setVisibility(View.VISIBLE);
			mRelocateResult.setOnClickListener(this);
			if (mAction == Action.Edit) {
				btHasHouseBox.setEnabled(false);
				sibHasHouseBox.setEnabled(false);
			}
			if (mAction == Action.View) {
				mRelocateResult.setEnabled(false);
			}
		} else {
			// Without a matching pair the relocate field is hidden, and in Edit mode the has-house
			// controls are unlocked.
			mRelocateResult.setVisibility(View.GONE);
			if (mAction == Action.Edit) {
				btHasHouseBox.setEnabled(true);
				sibHasHouseBox.setEnabled(true);
			}
		}
	}

	/**
	 * Reached through the listener set on the relocate field in setXiChangView.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.relocate_result) {
			// The item order decides the stored index: picking the first entry gives 0, and
			// picking the second gives 1.
			new MaterialDialog.Builder(this).setItems(new String[] { NO_RELOCATE, RELOCATE },
					new MaterialDialog.OnClickListener() {
						@Override
						public boolean onClick(DialogInterface dialog, int which) {
							// Updates both the value sent at submit and the label shown on the
							// field.
							mRelocateResultValue = which;
							((ButtonItemBox) findViewById(R.id.relocate_result))
									.setText(which == 0 ? NO_RELOCATE : RELOCATE);
							return false;
						}
					}).create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 17 that carries data can change the
		// organization.
		if (requestCode == 17
				&& resultCode == Activity.RESULT_OK && data != null) {
			if (data.hasExtra("selectOrganiztion")) {
				selectOrganization = (Organization) data.getSerializableExtra("selectOrganiztion");
				// A null organization clears the name shown in the fragment rather than leaving
				// the old one.
				peopleBasicFragment.setOrgName(selectOrganization == null ? "" : selectOrganization
						.getOrgName());
			}
		}
	}

	/**
	 * The layout depends entirely on the PeopleType chosen from the intent.
	 */
	@Override
	public Integer getContentLayoutResId() {
		return peopleType.getResId();
	}

	@Override
	protected String getViewConfigName() {
		return peopleType.getViewConfigName();
	}

	/**
	 * Ignores switches other than the has-house switch.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.isHaveAddr) {
			// Guards against calls that arrive before onCreate has looked up both fields.
			if (hasHouseBtn != null && noHouseBtn != null) {
				if (isChecked) {
					hasHouseBtn.setVisibility(View.VISIBLE);
					noHouseBtn.setVisibility(View.GONE);
				} else {
					hasHouseBtn.setVisibility(View.GONE);
					noHouseBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Returns the house, which submit sets to null when the no-house branch is taken, along with
	 * the switch state to the caller.
	 */
	@Override
	protected void putSaveBackData(Intent intent) {
		intent.putExtra("house", mRentalHouse);
		intent.putExtra("isHaveHouse", isHasHouseSwitch.getSwitchState());
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the submit item runs these checks; any other item goes straight to the base class.
		if (item.getItemId() == R.id.menu_population_id_submit) {
			// 身高输入控制
			EditItemBox pe_statue = (EditItemBox) findViewById(R.id.pe_stature);
			// Empty stature is allowed; any value above 300 or not a whole number is rejected
			// before anything is written to the request map.
			int statureValue;
			try {
				// Examples: "" becomes 0 and passes, "175" passes, "301" is rejected, and "abc"
				// fails to parse, becomes Integer.MAX_VALUE and is therefore rejected too.
				statureValue = pe_statue.getText().equals("") ? 0 : Integer.valueOf(pe_statue.getText());
			} catch (NumberFormatException e) {
				statureValue = Integer.MAX_VALUE;
			}
			if (statureValue > 300) {
				Tip.show("身高输入有误。", false);
				return false;
			}

			// 户籍地址
			InformationDataCache.getInstance().getRequestMap()
					.put(prefix + "province", mRegions[0]);
			InformationDataCache.getInstance().getRequestMap()
					.put(prefix + "city", mRegions[1]);
			InformationDataCache.getInstance().getRequestMap()
					.put(prefix + "district", mRegions[2]);
			// The three region parts are already in the request map under the page prefix, and the
			// fragment receives them too before running its own check.
			peopleBasicFragment.setRegions(mRegions);
			// A true result from the fragment ends handling here, so nothing below runs.
			if (peopleBasicFragment.checkParams())
				return false;

			// Settled people need all three parts. Unsettled people may leave the address empty,
			// but once a province is chosen, city and district are required too; for example, an
			// unsettled person with only a province is rejected, while one with no parts passes.
			if ((!isUnsettled && (Util.isEmpty(mRegions[0]) || Util.isEmpty(mRegions[1]) || Util
					.isEmpty(mRegions[2])))
					|| (isUnsettled && !Util.isEmpty(mRegions[0]) && (Util.isEmpty(mRegions[1]) || Util
							.isEmpty(mRegions[2])))) {
				Tip.show("“户籍地址”必须精确到县，请重新选择。", false);
				return false;
			}

			// The two branches are exclusive: a person with a house needs an address, and a person
			// without one needs a reason.
			if (isHasHouseSwitch.getSwitchState()) {
				// Clears the reason so that a value typed earlier does not stay alongside the
				// address.
				noHouseBtn.setText("");
				if (hasHouseBtn.getText().toString().equals("")) {
					Tip.show("现居地址必须输入。", false);
					return false;
				}
				 // This key has no page prefix, unlike the other fields written here.
				 InformationDataCache.getInstance().getRequestMap()
						.put("houseInfo.address", hasHouseBtn.getText().toString());
			} else {
				// The reason field is the only one whose emptiness is checked on this branch.
				if (noHouseBtn.getText().equals("")) {
					Tip.show(R.string.no_house_reason, false);
					return false;
				} else {
					// A house id of -1 is not sent. The id is written before mRentalHouse is set
					// to null, so it still reaches the request map.
					if (mRentalHouse != null && mRentalHouse.getId()!=-1L) {
						InformationDataCache.getInstance().getRequestMap()
								.put(prefix+"houseId", mRentalHouse.getId() + "");
					}
					// Clears the address text and the house, and sends an empty current address
					// for the no-house case.
					hasHouseBtn.setText("");
					mRentalHouse = null;
				    InformationDataCache.getInstance().getRequestMap().put(prefix+"currentAddress", "");
				}
			}

			EditItemBox edMobileNumberBox = (EditItemBox) findViewById(R.id.pe_mobileNumber);// 联系电话
			EditItemBox edHomePhoneBox = (EditItemBox) findViewById(R.id.pe_homePhone); // 办公电话
			EditItemBox edEmailBox = (EditItemBox) findViewById(R.id.pe_email);// 邮箱

			// Each of these three values is checked only when non-empty, so blank fields pass.
			String mobileNumber = edMobileNumberBox.getText();
			String HomePhone = edHomePhoneBox.getText();
			String Email = edEmailBox.getText();
			// The mobile pattern takes a listed two- or three-digit prefix followed by exactly
			// eight digits; for example, "13812345678" matches "13" and "8" and then "12345678".
			if (!"".equals(mobileNumber)
					&& !ActivityUtils
							.isConsistentRegularExpression(
									mobileNumber,
									"^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$")) {
				Tip.show(R.string.error_telephone_number);
				return true;
			}
			// Besides a mobile number, a landline in the form of a 0, a two- or three-digit code,
			// a hyphen and seven or eight digits is accepted; for example, "010-12345678".
			if (!"".equals(HomePhone)
					&& !ActivityUtils
							.isConsistentRegularExpression(
									HomePhone,
									"^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$")) {
				Tip.show(R.string.error_number);
				return true;
			}
			// Reports an invalid e-mail address with its own error message.
			if (!"".equals(Email)
					&& !ActivityUtils
							.isConsistentRegularExpression(Email,
									"^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
				Tip.show(R.string.error_email);
				return true;
			}

			// These two fields are required only where setXiChangView shows them, so they are
			// checked under the same condition.
			if (MemberCache.accessPermission(PermissionKey.householdStaffXCManage)
					&& "RESIDENT".equals(populationModuleKey)) {
				EditItemBox edMobileNumberBox_xc = (EditItemBox) findViewById(R.id.pe_mobileNumber_xc);// 联系电话
				EditItemBox edWorkUnitBox_xc = (EditItemBox) findViewById(R.id.pe_workUnit_xc);// 工作单位

				// The checks run in order and stop at the first failure: an empty mobile number,
				// then a mobile number that fails the pattern, then an empty work unit.
				if (TextUtils.isEmpty(edMobileNumberBox_xc.getText())) {
					Tip.show("请输入联系电话");
					return true;
				} else if (!"".equals(edMobileNumberBox_xc.getText())
						&& !ActivityUtils
								.isConsistentRegularExpression(
										edMobileNumberBox_xc.getText(),
										"^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$")) {
					Tip.show(R.string.error_telephone_number);
					return true;
				} else if (TextUtils.isEmpty(edWorkUnitBox_xc.getText())) {
					Tip.show("请输入工作单位");
					return true;
				}
			}

			// mRelocateResultValue is the index picked in the relocate dialog (0 = NO_RELOCATE, 1
			// = RELOCATE). It keeps the stored value, or 0, if nothing was picked this session, and
			// is sent only when the relocate field is shown.
			if (mRelocateResult != null && mRelocateResult.getVisibility() == View.VISIBLE) {
				InformationDataCache.getInstance().getRequestMap()
						.put(prefix + "relocateType", String.valueOf(mRelocateResultValue));
			}
		}
		// Reached only when no check above failed, or when the item is not the submit item.
		super.onOptionsItemSelected(item);
		return true;
	}
}
