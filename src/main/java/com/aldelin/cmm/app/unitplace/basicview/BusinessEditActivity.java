/*
 * Edit form for a business-type company place, built on UnitPlaceBasicInfoActivity. onCreate fills
 * a yes/no dictionary for the cloakroom field before calling the superclass, then looks up the
 * switch and text boxes the rest of the class reads. bindData turns the CompanyPlace record into
 * form items, and validateParams checks the mobile and licence numbers before submission. A
 * licence switch sets the companyPlace.hasLicense request parameter and decides whether the
 * licence number and organization code stay required.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.aldelin.cmm.app.unitplace.R;
import com.aldelin.cmm.app.unitplace.common.UnitPlaceBasicInfoActivity;
import com.aldelin.cmm.lib.framework.entity.CompanyPlace;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.util.ActivityUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessEditActivity extends UnitPlaceBasicInfoActivity {
    /**
     * These views are only assigned after super.onCreate returns, so they are null until then.
     */
    private SwitchItemBox mHasLicense;
    private EditItemBox mMobileNo, mBusiness;
    private EditItemBox telephone;
    /**
     * Holds two entries, 否 with key 0 and 是 with key 1, filled in onCreate ahead of
     * super.onCreate.
     */
    private final List<PropertyDict> cloakRoomDicts = new ArrayList<PropertyDict>();
    /**
     * Attached in bindData to the licence CheckInputItem and reacts only to that view id;
     * unchecking sends "0" and lifts the required rule on the licence number and org code, so both
     * may be left empty, and checking sends "1" and restores the rule.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.plcae_has_License) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Labels and keys pair up by index, so 否 maps to 0 and 是 to 1; both arrays must keep the
        // same order and length.
        String[] stringDict = new String[]{"否", "是"};
        long[] longType = new long[]{0, 1};
        setPropertyDict(cloakRoomDicts, stringDict, longType);
        super.onCreate(savedInstanceState);
        mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
        // The switch starts from hasLincese on mdata, the record the superclass holds.
        mHasLicense.setSwitchState(hasLincese(mdata));
        mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
        mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
    }

    /**
     * Maps "1" to 1 and "0" to 0; any other value, null included, gives -1.
     */
    private int getCloakRoom(String giveWay) {
        if ("1".equals(giveWay)) {
            return 1;
        } else if ("0".equals(giveWay)) {
            return 0;
    
        } else {
            return -1;
        }
    }

    /**
     * Label for the same codes: "1" gives 是, "0" gives 否, anything else an empty string, so "1"
     * becomes PropertyDict("是", 1) in bindData.
     */
    private String getStrCloakRoom(String giveWay) {
        if ("1".equals(giveWay)) {
            return "是";
        } else if ("0".equals(giveWay)) {
            return "否";
    
        } else {
            return "";
        }
    }
    @Override
    protected void bindData(CompanyPlace m, List<InputItem> items) {
        // Added even when m is null, so a new record still gets the enterprise-type picker; with a
        // record, a second item for the same id at the selected value is added further down.
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.place_scaleType, "企业类型"));
        // The cloakroom selection is only built when both m and its cloakroom code are non-null;
        // otherwise null is passed as the selected dict.
        items.add(new DataDictionaryInputItem(this, R.id.place_cloakRoom).setCustomDicts(cloakRoomDicts).setSelectedCustomDict(true, (m!= null && m.getCloakRoom() != null) ? new PropertyDict(getStrCloakRoom(m.getCloakRoom()), (long) getCloakRoom(m.getCloakRoom())) : null));
        if (m != null) {
            items.add(new TextInputItem(R.id.place_useName1, m.getUserName()));
            items.add(new TextInputItem(R.id.place_mobileNumber, m.getMobileNumber()));
            items.add(new TextInputItem(R.id.place_telePhone, m.getTelePhone()));
            items.add(new TextInputItem(R.id.place_faxNumber, m.getFaxNumber()));
            String area = m.getArea();
            // area is already a String, so a stored literal "null" is skipped as well as a real
            // null.
            if (area != null && !"null".equals(area)) {
                items.add(new TextInputItem(R.id.place_area2, area));
            }
            // Concatenating with "" turns a null value into the text "null", which is why the
            // check compares against "null"; a null covered area therefore adds no item.
            String coveredArea = "" + m.getCoveredArea();
            if (coveredArea != null && !"null".equals(coveredArea)) {
                items.add(new TextInputItem(R.id.place_coveredArea2, coveredArea));
            }
            String businessArea = "" + m.getBusinessArea();
            if (businessArea != null && !"null".equals(businessArea)) {
                items.add(new TextInputItem(R.id.place_businessArea, businessArea));
            }
            items.add(((DataDictionaryInputItem) new DataDictionaryInputItem(mFactory, this,
                    R.id.place_scaleType, "企业类型")).setSelectedDict(m.getScaleType()));
            String partyCountNumber = "" + m.getPartyCountNumber();
            if (partyCountNumber != null && !"null".equals(partyCountNumber)) {
                items.add(new TextInputItem(R.id.place_partyCountNumber, partyCountNumber));
            }
            // 注册资金
            String registeredCapital = "" + m.getRegisteredCapital();
            if (registeredCapital != null && !"null".equals(registeredCapital)) {
                items.add(new TextInputItem(R.id.place_registeredCapital, registeredCapital));
            }

            // 有无营业执照
            CheckInputItem checkInputItem = new CheckInputItem(R.id.plcae_has_License,
                    hasLincese(m));
            checkInputItem.setOnCheckedChangeListener(listener);
            items.add(checkInputItem);
            items.add(new TextInputItem(R.id.place_businessLicenseNo, m.getBusinessLicenseNo()));
            items.add(new TextInputItem(R.id.place_org_code, m.getOrgCode()));
            items.add(new TextInputItem(R.id.place_remarks, m.getRemarks()));
        }
    }

    /**
     * Pairs values[i] with keys[i] for each index of values, so keys must be at least as long as
     * values or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void setPropertyDict(List<PropertyDict> dicts, String[] values, long[] keys) {
        int number = values.length;
        for (int i = 0; i < number; i++) {
            PropertyDict dict = new PropertyDict(values[i], keys[i]);
            dicts.add(dict);
        }
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.place_business;
    }

    @Override
    protected boolean validateParams(Map<String, String> params) {
        // The mobile number is optional; when filled it must be exactly 11 characters and pass
        // isMobile, so a ten-digit entry shows the wrong-length tip and stops submission.
        String business = mBusiness.getText();
        if (!TextUtils.isEmpty(mMobileNo.getText())) {
            if (mMobileNo.getText().length() != 11) {
                Tip.show("移动电话位数不正确");
                return false;
            } else if (!isMobile(mMobileNo.getText())) {
                Tip.show("移动电话不合法");
                return false;
            }
        }
        // The licence number may be empty, but a filled one must have at least 6 characters; a
        // 3-character entry shows the business_error tip.
        if (business.length() != 0 && business.length() < 6) {
            Tip.show(R.string.business_error, false);
            return false;
        }
        // A second check through ActivityUtils.isMobile runs on any non-empty number and rejects
        // it without showing a tip.
        String cellPhone = mMobileNo.getText();
        if (cellPhone.length() != 0 && !ActivityUtils.isMobile(cellPhone)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getViewConfigName() {
        // Config name handed to the superclass; each place type returns its own.
        return "BusinessPlace";
    }
}
