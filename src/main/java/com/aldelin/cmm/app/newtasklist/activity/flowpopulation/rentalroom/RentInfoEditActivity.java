/*
 * Edit screen for a rental house: the house details plus, when the record has rental data, the
 * lessor, rental, date and safety-check fields. makeViewData builds the input items from the house
 * record held by BaseEditActivity, and onClick drives the date pickers and the ID-number screen.
 * On submit, onOptionsItemSelected checks the phone, date and numeric fields before the base class
 * handles the event, and addSpecialParams rewrites the three checkbox values as "1" or "0". The
 * registration-date picker records its pick in mWorkTime, and the rent-date picker refuses to open
 * until that has happened.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.DatePickerWidget;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentInfoEditActivity extends BaseEditActivity {
  /**
   * Bound in onCreate and read on submit for the contact-number and numeric checks.
   */
  private EditItemBox rentMonth, rentRooms, contactNumber, limitPeople;
  /**
   * The three date boxes are read on submit for the date-order checks; idNo also receives the
   * result of the ID-number screen.
   */
  private ButtonItemBox rentDate, expireDate, registDate, idNo;
  private String formatString = "yyyy-MM-dd";
  /**
   * Set only by the registration-date picker in this session. A registration date loaded from the
   * stored record does not set it, so the rent-date picker stays locked until the user picks a
   * registration date again.
   */
  private String mWorkTime;
  private ScrollView taskRentInfoSV;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.rent_info);
    idNo = (ButtonItemBox)findViewById(R.id.idNo);
    expireDate = (ButtonItemBox)findViewById(R.id.expire_date);
    registDate = (ButtonItemBox)findViewById(R.id.hcr_registration_date);
    rentDate = (ButtonItemBox)findViewById(R.id.hcr_rent_date);
    rentRooms = (EditItemBox)findViewById(R.id.rentNumberBetween);
    limitPeople = (EditItemBox)findViewById(R.id.limitPersons);
    rentMonth = (EditItemBox)findViewById(R.id.hi_monthly_rent);
    contactNumber = (EditItemBox)findViewById(R.id.rentalMobileNumber);
    taskRentInfoSV = (ScrollView) findViewById(R.id.rent_info_task_sv);
    // Posted so the scroll runs after layout and the form opens at its top.
    taskRentInfoSV.post(new Runnable() {
      @Override public void run() {
        if (taskRentInfoSV != null){
          taskRentInfoSV.fullScroll(ScrollView.FOCUS_UP);
        }
      }
    });

    // When editing an existing rental record, the expire-date box stays enabled only while no
    // expire date is stored, so a saved expire date cannot be changed from this screen.
    if(mAction == Action.Edit && mHouse.getRentalHouse() != null){
      expireDate.setEnabled(TextUtils.isEmpty(mHouse.getRentalHouse().getExpireDate()));
    }
  }

  @Override protected List<InputItem> makeViewData() {
    List<InputItem> baseInfo = new ArrayList<>();
    bindData(baseInfo);
    return baseInfo;
  }

  /**
   * House fields are always bound. The rental fields are bound only when getRentalHouse() is
   * non-null, so without rental data those views keep their layout defaults.
   */
  private void bindData(List<InputItem> baseInfo) {
    baseInfo.add(new TextInputItem(R.id.buildingName, mHouse.getHouse().getBuildingName()));
    baseInfo.add(new TextInputItem(R.id.address, mHouse.getHouse().getAddress()));
    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.buildingUses, "建筑物用途").setSelectedDict(
        mHouse.getHouse().getBuildingUses()));
    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.houseStructure, "出租房结构").setSelectedDict(
        mHouse.getHouse().getHouseStructure()));
    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.houseUses, "房屋用途").setSelectedDict(
        mHouse.getHouse().getHouseUses()));
    baseInfo.add(new TextInputItem(R.id.propertyName, mHouse.getHouse().getPropertyName()));
    baseInfo.add(new TextInputItem(R.id.houseOwner, mHouse.getHouse().getHouseOwner()));
    baseInfo.add(new TextInputItem(R.id.houseOwnerIdCardNo, mHouse.getHouse().getHouseOwnerIdCardNo()));
    baseInfo.add(new TextInputItem(R.id.telephone, mHouse.getHouse().getTelephone()));
    baseInfo.add(new ButtonInputItem(R.id.builtYear, mHouse.getHouse().getBuiltYear()));
    baseInfo.add(new TextInputItem(R.id.houseDoorModel, mHouse.getHouse().getHouseDoorModel()));
    baseInfo.add(new TextInputItem(R.id.houseArea, String.valueOf(
        mHouse.getHouse().getHouseArea() != null ? mHouse.getHouse().getHouseArea() : "")));

    if (mHouse.getRentalHouse() != null) {
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.hiddenDangerDegree, "隐患程度").setSelectedDict(
          mHouse.getRentalHouse().getHiddenDangerLevel()));
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.rentUses, "出租用途").setSelectedDict(
          mHouse.getRentalHouse().getUsage()));
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.lessorType, "出租人类型").setSelectedDict(
          mHouse.getRentalHouse().getLessorType()));
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.rentType, "出租房类别").setSelectedDict(
          mHouse.getRentalHouse().getRentalType()));
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.IDType, "证件类型").setSelectedDict(
          mHouse.getRentalHouse().getRentalCertificateType()));
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.rentalHouseProperty,
          "出租房性质").setSelectedDict(mHouse.getRentalHouse().getRentalHouseProperty()));
      baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.managerType, "管理类别").setSelectedDict(
          mHouse.getRentalHouse().getMangerTypes()));
      baseInfo.add(new TextInputItem(R.id.lessor, mHouse.getRentalHouse().getRentalPerson()));
      baseInfo.add(new ButtonInputItem(R.id.idNo,
          mHouse.getRentalHouse().getRentalCertificateNumbe()).setOnClickListener(this));
      // Concatenating with "" turns a null value into the text "null". The check compares against
      // that text, so a missing number leaves the field unbound instead of showing "null". The
      // same pattern is used for the room number, file number, monthly rent and hidden-danger
      // fields below.
      String rentalNumber = mHouse.getRentalHouse().getRentalMobileNumber()+"";
      if (rentalNumber != null && !"null".equals(rentalNumber)){
        baseInfo.add(new TextInputItem(R.id.rentalMobileNumber, rentalNumber));
      }
      String roomNumber = mHouse.getRentalHouse().getRoomNumber()+"";
      if (roomNumber != null && !"null".equals(roomNumber)) {
        baseInfo.add(new TextInputItem(R.id.rentNumberBetween, roomNumber));
      }
      String houseFileNum = mHouse.getRentalHouse().getHouseFileNum()+"";
      if (houseFileNum != null && !"null".equals(houseFileNum)) {
        baseInfo.add(new TextInputItem(R.id.houseFileNum, houseFileNum));
      }
      baseInfo.add(
          new DateInputItem(R.id.expire_date, mHouse.getRentalHouse().getExpireDate()).setOnClickListener(
              this));
      baseInfo.add(
          new DateInputItem(R.id.hcr_rent_date, mHouse.getRentalHouse().getLessorDate()).setOnClickListener(
              this));
      baseInfo.add(
          new DateInputItem(R.id.hcr_registration_date, mHouse.getRentalHouse().getRegistDate()).setOnClickListener(
              this));
      // Each checkbox is ticked only when its stored flag equals 1; any other value leaves it
      // unticked.
      CheckInputItem isSignGuaranteeItem = new CheckInputItem(R.id.is_sign_guarantee);
      isSignGuaranteeItem.setChecked(mHouse.getRentalHouse().getIsSignGuarantee() == 1);
      baseInfo.add(isSignGuaranteeItem);
      CheckInputItem haveSafeChannelItem = new CheckInputItem(R.id.have_safe_channel);
      haveSafeChannelItem.setChecked(
          mHouse.getRentalHouse().getIsSafetyChannel() == 1);
      baseInfo.add(haveSafeChannelItem);
      CheckInputItem haveFireChannelItem = new CheckInputItem(R.id.have_five_channel);
      haveFireChannelItem.setChecked(
          mHouse.getRentalHouse().getIsFireChannels() == 1);
      baseInfo.add(haveFireChannelItem);
    }
    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.housingVouchers, "房屋凭证").setSelectedDict(
            mHouse.getHouse().getHousingVouchers()));

    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.landDocuments, "土地凭证").setSelectedDict(
            mHouse.getHouse().getLandDocuments()));

    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.propertyTypes, "产权类型").setSelectedDict(
            mHouse.getHouse().getPropertyTypes()));

    baseInfo.add(new TextInputItem(R.id.houseRightNumber, mHouse.getHouse().getHouseRightNumber()));
    baseInfo.add(new DateInputItem(R.id.house_right_number_issue_date, mHouse.getHouse().getHouseRightNumberDate()));

    baseInfo.add(new TextInputItem(R.id.landRightsNumbe, mHouse.getHouse().getLandRightsNumbe()));
    baseInfo.add(new DateInputItem(R.id.land_rights_number_issue_date,mHouse.getHouse().getLandRightsNumbeDate()).setOnClickListener(this));

    baseInfo.add(new TextInputItem(R.id.name, mHouse.getHouse().getName()));
    // Here the house certificate number is a plain text item with no click listener, unlike the
    // land-info screen, which opens ID-number entry for it.
    baseInfo.add(new TextInputItem(R.id.certificateNumbe,
        mHouse.getHouse().getCertificateNumbe()));
    if (mHouse.getRentalHouse() != null) {
    baseInfo.add(new TextInputItem(R.id.hi_lessorAddress,
        mHouse.getRentalHouse().getLessorAddress()));
    baseInfo.add(new TextInputItem(R.id.limitPersons,
        mHouse.getRentalHouse().getLimitPersons()));
    String addRentMonth = mHouse.getRentalHouse().getRentMonth()+"";
    if( addRentMonth != null && !"null".equals(addRentMonth)){
    baseInfo.add(new TextInputItem(R.id.hi_monthly_rent,
        addRentMonth));
    }
    String hiddenDanger = mHouse.getRentalHouse().getHiddenRectification()+"";
    if (hiddenDanger != null && !"null".equals(hiddenDanger)){
      baseInfo.add(new TextInputItem(R.id.hi_hiddenDanger,
          hiddenDanger));
    }
    }
  }

  /**
   * The checkbox fields arrive as "true" or "false" and are replaced by "1" or "0". For example, a
   * param map holding "true" for isSignGuarantee gets "1"; a missing key gives get() a null,
   * "true".equals(null) is false, and the key is written as "0".
   */
  @Override public void addSpecialParams(Map<String, String> param) {
    param.put("houseInfo.isSignGuarantee", "true".equals(param.get("houseInfo.isSignGuarantee")) ? "1" : "0");
    param.put("houseInfo.isSafetyChannel", "true".equals(param.get("houseInfo.isSafetyChannel")) ? "1" : "0");
    param.put("houseInfo.isFireChannels", "true".equals(param.get("houseInfo.isFireChannels")) ? "1" : "0");
  }

  @Override public int getLayoutId() {
    return R.layout.activity_rent_info_edit;
  }

  @Override public Integer getEditType() {
    return 3;
  }

  @Override protected String getViewConfigName() {
    return "RentalInfo";
  }

  /**
   * Each clickable field gets a picker with its own limits: the expire date may not be before
   * today, while the registration and rent dates may not be after today. All three pickers show
   * days only.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.expire_date) {
      new DatePickerWidget(this).noDateLimit()
          .setPickerCaller(v)
          .notAllowTodayBefore()
          .onlyShowDay()
          .showDatePicker();
    } else if (id == R.id.hcr_registration_date) {
      // This anonymous picker overrides onDatePicked to store the date in mWorkTime as well as
      // writing it into the tapped box, which is what unlocks the rent-date picker.
      new DatePickerWidget(this){
        @Override public void onDatePicked(String date, View caller) {
          mWorkTime = date;
          ((ButtonItemBox) caller).setText(date);
        }
      }.setPickerCaller(v).onlyShowDay().notAllowTodayAfter().showDatePicker();
    } else if (id == R.id.hcr_rent_date) {
      // the registration date has to be picked before the rent date
      if (mWorkTime == null) {
        // Shows the tip and returns without opening any picker.
        Tip.show(R.string.e_select_registration_date, false);
        return;
      }
      new DatePickerWidget(this).setPickerCaller(v)
          .onlyShowDay().notAllowTodayAfter().showDatePicker();
    } else if (id == R.id.idNo) {
      // Opens ID-number entry with the current text; on finish the returned number is written back
      // into idNo.
      InputIdNumActivity.startActivity(this, idNo.getText(), false,
          new InputIdNumActivity.InputNumFinishListener() {
            @Override public void onFinish(String certId) {
              idNo.setText(certId);
            }
          });
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_id_submit) {
      final String contactNumberStr = contactNumber.getText();
      // Unlike the land-info screen, an empty contact number fails here, so the field is required.
      // A value must be an eleven-digit mobile with a listed prefix or a landline like
      // "010-12345678". On failure, true is returned, so the submit is consumed.
      boolean isTelephoneNumber =
          Util.isEmpty(contactNumberStr) || !ActivityUtils.isConsistentRegularExpression(
              contactNumberStr, "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$");
      if (isTelephoneNumber) {
        Tip.show(R.string.error_number);
        return true;
      }
      // The names do not follow the fields: startString holds the expire date, endString the
      // registration date and middleString the rent date.
      final String startString = expireDate.getText();
      final String endString = registDate.getText();
      final String middleString = rentDate.getText();
      final String rentRoomsStr = rentRooms.getText();
      final String limitPeopleStr = limitPeople.getText();
      final String rentMonthStr = rentMonth.getText();
      // Each pairwise check runs only when both of its dates are filled; a failed check shows its
      // tip and returns false before super is reached. The first passes (null, rent, registration)
      // to vildTime, and the second passes (null, expire, rent).
      if (!Util.isEmpty(endString) && !Util.isEmpty(middleString)) {
        if (!mDatePicker.vildTime(null, middleString, endString)) {
          Tip.show("登记日期要在出租时间之前", false);
          return false;
        }
      }
      if (!Util.isEmpty(startString) && !Util.isEmpty(middleString)) {
        if (!mDatePicker.vildTime(null, startString, middleString)) {
          Tip.show("出租时间要在到期日期之前", false);
          return false;
        }
      }
      // This condition tests only the expire and registration fields, then calls vildTime with
      // (registration, expire, rent).
      if (!Util.isEmpty(startString) && !Util.isEmpty(endString) && !Util.isEmpty(startString)) {
        if (!mDatePicker.vildTime(endString, startString, middleString)) {
          Tip.show("登记日期要在出租时间之前,出租时间要在到期日期之前", false);
          return false;
        }
      }
      // The room count and person limit are checked against ActivityUtils.NUMBER only when filled;
      // empty values pass.
      if (!Util.isEmpty(rentRoomsStr) && !ActivityUtils.isConsistentRegularExpression(rentRoomsStr, ActivityUtils.NUMBER)) {
        Tip.show(R.string.error_rent_num);
        return false;
      }
      if (!Util.isEmpty(limitPeopleStr) && !ActivityUtils.isConsistentRegularExpression(limitPeopleStr, ActivityUtils.NUMBER)) {
        Tip.show(R.string.error_limit_num);
        return false;
      }
      // The monthly rent must be digits, optionally followed by a dot and one or two more digits.
      // "1500" and "1500.75" both satisfy the pattern, and an empty value skips the check.
      if (!Util.isEmpty(rentMonthStr) && !ActivityUtils.isConsistentRegularExpression(rentMonthStr,
          "([0-9]{1,}|[0-9]{1,}[.]{1}[0-9]{1,2})")) {
        Tip.show(R.string.error_rent_cash);
        return false;
      }
    }
    return super.onOptionsItemSelected(item);
  }
}
