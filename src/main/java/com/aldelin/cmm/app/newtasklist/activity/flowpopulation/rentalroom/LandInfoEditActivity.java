/*
 * Edit screen for a house's land and property-right details. makeViewData fills one input item per
 * layout field from the house record held by BaseEditActivity. onClick opens a date picker or the
 * ID-number input screen for the two clickable fields. On submit, onOptionsItemSelected checks the
 * two property-person phone fields before passing the event to the base class, and
 * addSpecialParams adds nothing, so the form values go out as collected.
 */
package com.aldelin.cmm.app.newtasklist.activity.flowpopulation.rentalroom;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.cmm.lib.framework.widget.idCardInput.InputIdNumActivity;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.DateInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LandInfoEditActivity extends BaseEditActivity {

  /**
   * Bound in onCreate to the certificateNumbe box; the ID-number callback in onClick writes its
   * result back into this view.
   */
  private ButtonItemBox certificateNumber;
  private ScrollView taskLandInfoSV;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.land_info);
    certificateNumber = (ButtonItemBox) findViewById(R.id.certificateNumbe);
    taskLandInfoSV = (ScrollView) findViewById(R.id.land_info_task_sv);
    // Posted rather than run at once so the scroll happens after the view has been laid out, which
    // leaves the form showing its top rows when it opens.
    taskLandInfoSV.post(new Runnable() {
      @Override public void run() {
        if (taskLandInfoSV != null){
          taskLandInfoSV.fullScroll(ScrollView.FOCUS_UP);
        }
      }
    });
  }

  /**
   * The base class calls this hook; the list it returns pairs each layout id with the value that
   * field starts with.
   */
  @Override protected List<InputItem> makeViewData() {
    List<InputItem> baseInfo = new ArrayList<InputItem>();
    bindData(baseInfo);
    return baseInfo;
  }

  /**
   * Each item names a view id and takes its value from mHouse.getHouse(); dictionary items also
   * carry the dictionary name to load and the stored entry to preselect. Only the land-rights
   * issue date and the certificate number get this activity as click listener, so only those two
   * reach onClick.
   */
  public void bindData(List<InputItem> baseInfo) {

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
    // The ternary picks "" when the area is null, so the field shows empty instead of the text
    // "null" that String.valueOf would give for a null object.
    baseInfo.add(new TextInputItem(R.id.houseArea, String.valueOf(
        mHouse.getHouse().getHouseArea() != null ? mHouse.getHouse().getHouseArea() : "")));
    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.hcl_certificateType, "证件类型").setSelectedDict(
        mHouse.getHouse().getCertificateType()));

    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.housingVouchers, "房屋凭证").setSelectedDict(
            mHouse.getHouse().getHousingVouchers()));

    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.landDocuments, "土地凭证").setSelectedDict(
            mHouse.getHouse().getLandDocuments()));

    baseInfo.add(new DataDictionaryInputItem(mFactory, this, R.id.propertyTypes, "产权类型").setSelectedDict(
            mHouse.getHouse().getPropertyTypes()));

    baseInfo.add(new TextInputItem(R.id.houseRightNumber, mHouse.getHouse().getHouseRightNumber()));
    baseInfo.add(new DateInputItem(R.id.house_right_number_issue_date, mHouse.getHouse().getHouseRightNumberDate()));

    baseInfo.add(new TextInputItem(R.id.landRightsNumbe, mHouse.getHouse().getLandRightsNumbe()));
    // Unlike the house-right date just above, which is a plain DateInputItem, this date is a
    // button whose stored value goes through formatTime and whose picker is opened from onClick.
    baseInfo.add(new ButtonInputItem(R.id.land_rights_number_issue_date,
        formatTime(mHouse.getHouse().getLandRightsNumbeDate())).setOnClickListener(this));

    baseInfo.add(new TextInputItem(R.id.name, mHouse.getHouse().getName()));
    baseInfo.add(new TextInputItem(R.id.hi_propertyPersonTel, mHouse.getHouse().getPropertyPersonTel()));
    baseInfo.add(new ButtonInputItem(R.id.certificateNumbe,
        mHouse.getHouse().getCertificateNumbe()).setOnClickListener(this));
    baseInfo.add(new TextInputItem(R.id.hi_propertyPersonMobile, mHouse.getHouse().getPropertyPersonMobile()));
    baseInfo.add(new TextInputItem(R.id.hcl_remark, mHouse.getHouse().getRemark()));
  }

  /**
   * This screen sends no extra request parameters beyond those the form collects.
   */
  @Override public void addSpecialParams(Map<String, String> param) {
  }

  @Override public int getLayoutId() {
    return R.layout.activity_land_info_edit;
  }

  @Override protected String getViewConfigName() {
    return "LandInfo";
  }

  @Override public Integer getEditType() {
    return 2;
  }

  /**
   * Both branches are keyed on the tapped view's id. The date picker gets the tapped view as its
   * caller and allows no date after today. The ID-number screen opens with the current text, and
   * its finish callback writes the returned number back into certificateNumber.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.land_rights_number_issue_date) {
      mDatePicker.noDateLimit()
          .notAllowTodayAfter()
          .setPickerCaller(v)
          .showDatePicker();
    } else if (id == R.id.certificateNumbe) {
      InputIdNumActivity.startActivity(this, certificateNumber.getText(), false,
          new InputIdNumActivity.InputNumFinishListener() {
            @Override public void onFinish(String certId) {
              certificateNumber.setText(certId);
            }
          });
    }
  }

  /**
   * Only the submit item is checked here; any other menu item goes straight to super.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_id_submit) {
      EditItemBox propertyPersonMobile = (EditItemBox) findViewById(R.id.hi_propertyPersonMobile);
      EditItemBox propertyPersonTel = (EditItemBox) findViewById(R.id.hi_propertyPersonTel);
      final String propertyPersonTelStr = propertyPersonTel.getText();
      final String propertyPersonMobileStr = propertyPersonMobile.getText();
      // An empty telephone passes. Otherwise it must be an eleven-digit mobile with one of the
      // listed prefixes or a landline such as "010-12345678" (a leading 0, two or three more
      // digits, a dash, then seven or eight digits). On a mismatch the tip is shown and true is
      // returned, so the submit is consumed and never reaches super.
      boolean isNumber = !Util.isEmpty(propertyPersonTelStr) && !ActivityUtils.isConsistentRegularExpression(
          propertyPersonTelStr, "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}|[0]{1}[0-9]{2,3}-[0-9]{7,8}$");
      if (isNumber) {
        Tip.show(R.string.error_number);
        return true;
      }
      // The mobile field uses only the mobile half of the pattern: "13812345678" passes, while a
      // landline like "010-12345678" is refused here even though the telephone field above accepts
      // it. An empty value passes.
      boolean isTelephoneNumber =
          !Util.isEmpty(propertyPersonMobileStr) && !ActivityUtils.isConsistentRegularExpression(
              propertyPersonMobileStr, "^((13[0-9])|(14[0-35-9])|(15[0-35-9])|(18[0-9])|(19[0-9])|(17[0-8])|(147)|(199)|(166))\\d{8}$");
      if (isTelephoneNumber) {
        Tip.show(R.string.error_telephone_number);
        return true;
      }
    }

    return super.onOptionsItemSelected(item);
  }
}
