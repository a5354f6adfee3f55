/*
 * Shows one food-safety record or creates a new one, on top of BaseItemActivity. The record
 * arrives as JSON in the jsonData extra and is parsed into mData before the base setup runs;
 * makeDataSource then binds the category, personnel and declaration inputs from it. A listener on
 * the category box shows the declaration switch only for the "农村家宴" category and hides it and
 * turns it off for any other value.
 */
package com.aldelin.cmm.app.marketsupervision.activity.foodsafety;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.activity.BaseItemActivity;
import com.aldelin.cmm.app.marketsupervision.entity.FoodSafty;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.util.List;

public class ItemEditActivity extends BaseItemActivity<FoodSafty> {
    ButtonItemBox typeBox;
    SwitchItemBox declarationBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsing comes before super.onCreate so mData is already set for the base setup; without
        // the extra, Gson returns null and the null checks below fall back to empty inputs.
        String json = getIntent().getStringExtra("jsonData");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        mData = gson.fromJson(json, FoodSafty.class);
        super.onCreate(savedInstanceState);
        // In view mode a record with no personnel leaves the personnel box as the layout has it;
        // in every other case the box is shown, read-only in view mode and editable otherwise.
        if (Action.View == action && (mData == null || mData.getPersonnel() == null)) {
        } else {
            findViewById(R.id.view_personnel).setVisibility(View.VISIBLE);
            findViewById(R.id.view_personnel).setEnabled(Action.View == action ? false : true);
        }
        typeBox = (ButtonItemBox) findViewById(R.id.view_category);
        declarationBox = (SwitchItemBox) findViewById(R.id.view_declaration);
        typeBox.setCallBackChangeText(new ButtonItemBox.CallBackChangeText() {
            @Override
            public void getValue(String value) {
                // Turning the switch off when it is hidden keeps a declaration from staying
                // checked after the category moves away from "农村家宴".
                if (!TextUtils.isEmpty(value) && value.equals("农村家宴")) {
                    declarationBox.setVisibility(View.VISIBLE);
                } else {
                    declarationBox.setVisibility(View.GONE);
                    declarationBox.setSwitchState(false);
                }
            }
        });
        // For a stored record in that category, the switch is shown but disabled.
        if (mData != null && mData.getCategory() != null) {
            PropertyDict propertyDict = DataDictionaryCache.getInstance().getDataDictionary("食品安全协管类别").getPropertyDictIfExist(mData.getCategory().getId());
            if (propertyDict != null && "农村家宴".equals(propertyDict.getDisplayName())) {
                declarationBox.setVisibility(View.VISIBLE);
                declarationBox.setEnabled(false);
            }
        }
    }

    @Override
    protected void makeDataSource(List<InputItem> items) {
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.view_category, "食品安全协管类别").setSelectedDict(mData != null ? mData.getCategory() : null));
        items.add(new TextInputItem(R.id.view_personnel, mData != null ? mData.getPersonnel() : ""));
        // A declaration of 1 gives a checked box; any other value gives an unchecked one.
        items.add(new CheckInputItem(R.id.view_declaration, mData != null ? mData.getDeclaration().equals(1) : false));
    }

    @Override
    protected String getAddActionURL() {
        return "mobile/SERVICELIST/addFoodSafty.action";
    }

    @Override
    protected String getPrefix() {
        return "foodSafty.";
    }
}
