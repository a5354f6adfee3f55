/*
 * Shows or creates one business-administration record with a category and a subcategory whose
 * choices depend on it. The record is parsed from the jsonData extra into mData before the base
 * setup, and makeDataSource binds four inputs from it. When the category changes, the listener
 * filters the subcategory dictionary down to entries that share the category's internal id. It
 * stores them in childTypeDicts, hands that list to the subcategory input and enables its box.
 * getChildTypeName turns an internal id into the subcategory box title.
 */
package com.aldelin.cmm.app.marketsupervision.activity.industry;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.activity.BaseItemActivity;
import com.aldelin.cmm.app.marketsupervision.entity.BusinessManage;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;

public class ItemEditActivity extends BaseItemActivity<BusinessManage> {
    ButtonItemBox childTypeItemBox;
    /**
     * Subcategories allowed for the current category; makeDataSource passes this same list to the
     * subcategory input, and the listener clears and refills it in place.
     */
    List<PropertyDict> childTypeDicts = new ArrayList<>();
    ButtonItemBox typeBox;
    EditItemBox personnelItemBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate so mData is set for the base setup; a missing extra leaves
        // it null.
        String json = getIntent().getStringExtra("jsonData");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        mData = gson.fromJson(json, BusinessManage.class);
        super.onCreate(savedInstanceState);
        // The personnel and involved-goods boxes are each left as the layout has them only when
        // viewing a record that lacks that value; otherwise the box is shown, read-only in view
        // mode and editable otherwise.
        if (Action.View == action && (mData == null || mData.getPersonnel() == null)) {
        } else {
            findViewById(R.id.view_personnel).setVisibility(View.VISIBLE);
            findViewById(R.id.view_personnel).setEnabled(Action.View == action ? false : true);
        }
        if (Action.View == action && (mData == null || mData.getInvolvedGoods() == null)) {
        } else {
            findViewById(R.id.view_involved_goods).setVisibility(View.VISIBLE);
            findViewById(R.id.view_involved_goods).setEnabled(Action.View == action ? false : true);
        }
        personnelItemBox = (EditItemBox) findViewById(R.id.view_personnel);
        personnelItemBox.setTitle("涉案人员");
        typeBox = (ButtonItemBox) findViewById(R.id.view_category);
        childTypeItemBox = (ButtonItemBox) findViewById(R.id.view_child_type);
        // The subcategory box starts visible but disabled, and only a category change enables it.
        childTypeItemBox.setVisibility(View.VISIBLE);
        childTypeItemBox.setEnabled(false);
        // For a stored record, the subcategory title comes from its category's internal id; for
        // example, internal id 3 gives "侵权类别".
        if (mData != null && mData.getCategory() != null) {
            PropertyDict propertyDict = DataDictionaryCache.getInstance().getDataDictionary("工商行政管理协管类型").getPropertyDictIfExist(mData.getCategory().getId());
            if (propertyDict.getInternalId() != null) {
                childTypeItemBox.setTitle(getChildTypeName(propertyDict.getInternalId().toString()));
            }
        }
        typeBox.setCallBackChangeText(new ButtonItemBox.CallBackChangeText() {
            @Override
            public void getValue(String value) {
                // A null value, an unknown category or a missing subcategory list leaves the box
                // unchanged.
                if (value == null) {
                    return;
                }
                PropertyDict currentPorperty = DataDictionaryCache.getInstance().getDataDictionary("工商行政管理协管类型").getPropertyDictIfExist(value);
                List<PropertyDict> childDicts = DataDictionaryCache.getInstance().getDataDictionary("工商行政管理协管子类别").getData();
                if (currentPorperty == null || childDicts == null) {
                    return;
                }
                childTypeItemBox.setTitle(getChildTypeName(currentPorperty.getInternalId().toString()));
                childTypeDicts.clear();
                // Keeps the subcategories whose internal id equals the category's; for example, a
                // category with internal id 2 keeps only entries with internal id 2.
                for (PropertyDict dict : childDicts) {
                    if (dict.getInternalId().equals(currentPorperty.getInternalId())) {
                        childTypeDicts.add(dict);
                    }
                }
                // The old button text is cleared so that a subcategory from the previous category
                // is not shown; the box is then enabled and the input is given the filtered list.
                childTypeItemBox.getButton().setText("");
                childTypeItemBox.setEnabled(true);
                childTypeItemBox.setVisibility(View.VISIBLE);
                ((DataDictionaryInputItem) mFactory.getInputItemByViewId(R.id.view_child_type)).setCustomDicts(childTypeDicts);
            }
        });

    }

    /**
     * Maps "1", "2" and "3" to fixed titles and any other id to an empty string.
     */
    protected String getChildTypeName(String strTypeId) {
        String strBoxTitle = "";
        switch (strTypeId) {
            case "1":
                strBoxTitle = "假冒伪劣方式及类别";
                break;
            case "2":
                strBoxTitle = "虚假宣传方式";
                break;
            case "3":
                strBoxTitle = "侵权类别";
                break;
            default:
                strBoxTitle = "";
                break;
        }
        return strBoxTitle;
    }

    @Override
    protected void makeDataSource(List<InputItem> items) {
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.view_category, "工商行政管理协管类型").setSelectedDict(mData != null ? mData.getCategory() : null));
        // The subcategory input starts with childTypeDicts, which stays empty until the category
        // listener fills it.
        items.add(new DataDictionaryInputItem(mFactory, this, R.id.view_child_type, "工商行政管理协管子类别").setSelectedDict(mData != null ? mData.getChirldType() : null).setCustomDicts(childTypeDicts));
        items.add(new TextInputItem(R.id.view_personnel, mData != null ? mData.getPersonnel() : ""));
        items.add(new TextInputItem(R.id.view_involved_goods, mData != null ? mData.getInvolvedGoods() : ""));
    }


    @Override
    protected String getAddActionURL() {
        return "mobile/SERVICELIST/addBusinessManage.action";
    }

    @Override
    protected String getPrefix() {
        return "businessManage.";
    }
}
