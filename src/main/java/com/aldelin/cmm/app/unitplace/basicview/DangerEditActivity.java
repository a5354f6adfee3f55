/*
 * Edit form for a hazardous-goods company place on UnitPlaceBasicInfoActivity. onCreate finds the
 * licence switch and sets it from the held record, and it also finds the mobile and licence number
 * boxes used by validation. bindData maps the CompanyPlace fields, including storage and type
 * fields, onto form items. A licence check box listener sets the companyPlace.hasLicense request
 * parameter and toggles whether the licence number and org code are required. validateParams
 * checks the optional mobile and licence numbers.
 */
package com.aldelin.cmm.app.unitplace.basicview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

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

public class DangerEditActivity extends UnitPlaceBasicInfoActivity {

    /**
     * Assigned only after super.onCreate, so these are null before that call returns.
     */
    private SwitchItemBox mHasLicense;
    private EditItemBox mMobileNo, mBusiness;

    /**
     * Fires only for the licence view: checked sends "1" and restores the required rule on the
     * licence number and org code, unchecked sends "0" and lifts it so both may be empty.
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
        super.onCreate(savedInstanceState);
        mHasLicense = (SwitchItemBox) findViewById(R.id.plcae_has_License);
        // The switch state comes from hasLincese on the superclass's mdata record.
        mHasLicense.setSwitchState(hasLincese(mdata));
        mMobileNo = (EditItemBox) findViewById(R.id.place_mobileNumber);
        mBusiness = (EditItemBox) findViewById(R.id.place_businessLicenseNo);
    }
 
    @Override
    protected void bindData(CompanyPlace m, List<InputItem> items) {
        // Added even without a record, so new entries still show the enterprise-type picker; a
        // record adds a second item for the same id with its selection.
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.place_scaleType, "企业类型"));
        if (m != null) {
            items.add(new TextInputItem(R.id.place_useName1, m.getUserName()));
            items.add(new TextInputItem(R.id.place_mobileNumber, m.getMobileNumber()));
            items.add(new TextInputItem(R.id.place_telePhone, m.getTelePhone()));
            items.add(new TextInputItem(R.id.place_faxNumber, m.getFaxNumber()));
            items.add(new TextInputItem(R.id.place_email, m.getEmail()));
            items.add(new TextInputItem(R.id.place_area6, m.getArea()));
            items.add(new TextInputItem(R.id.place_generalStorage2, m.getGeneralStorage()));
            items.add(new TextInputItem(R.id.place_generalType2, m.getGeneralType()));
            items.add(new TextInputItem(R.id.place_faxNo, m.getFaxNo()));
            // "" + value turns a null party count into the text "null", which the check skips, so
            // no item is added for it.
            String partyCountNumber = "" + m.getPartyCountNumber();
            if (partyCountNumber != null && !"null".equals(partyCountNumber)) {
                items.add(new TextInputItem(R.id.place_partyCountNumber, partyCountNumber));
            }
            items.add(((DataDictionaryInputItem) new DataDictionaryInputItem(mFactory, this,
                    R.id.place_scaleType, "企业类型")).setSelectedDict(m.getScaleType()));
            //注册资金
            String registeredCapital = "" + m.getRegisteredCapital();
            if (registeredCapital != null && !"null".equals(registeredCapital)) {
                items.add(new TextInputItem(R.id.place_registeredCapital, registeredCapital));
            }

            //有无营业执照
            CheckInputItem checkInputItem = new CheckInputItem(R.id.plcae_has_License,
                    hasLincese(m));
            checkInputItem.setOnCheckedChangeListener(listener);
            items.add(checkInputItem);
            items.add(new TextInputItem(R.id.place_businessLicenseNo, m.getBusinessLicenseNo()));
            items.add(new TextInputItem(R.id.place_org_code, m.getOrgCode()));
            items.add(new TextInputItem(R.id.place_remarks, m.getRemarks()));
        }
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.place_danger;
    }

    @Override
    protected boolean validateParams(Map<String, String> params) {
        // A filled mobile number must be exactly 11 characters and pass isMobile; a ten-digit
        // entry shows the wrong-length tip and blocks submission.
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
        // An empty licence number passes, but a filled one shorter than 6 characters shows
        // business_error.
        if (business.length() != 0 && business.length() < 6) {
            Tip.show(R.string.business_error, false);
            return false;
        }
        // ActivityUtils.isMobile checks any non-empty number again and fails without a tip.
        String cellPhone = mMobileNo.getText();
        if (cellPhone.length() != 0 && !ActivityUtils.isMobile(cellPhone)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getViewConfigName() {
        // Config name returned to the superclass for this place type.
        return "DangerPlace";
    }
}
