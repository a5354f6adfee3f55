/*
 * Shows the add or detail form for a pyramid-selling record, where the sub-category choices depend
 * on the chosen parent category. The record parsed from the jsonData extra sets the starting
 * state: it decides whether the personnel field appears and which sub-category title is shown.
 * makeDataSource binds the parent category, the sub-category and the personnel text. Picking a
 * parent then refills the shared childTypeDicts list and hands it to the sub-category input item,
 * which keeps the two selectors linked.
 */
package com.aldelin.cmm.app.marketsupervision.activity.pyramidsale;

import android.os.Bundle;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.activity.BaseItemActivity;
import com.aldelin.cmm.app.marketsupervision.entity.PyramidSale;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;

import java.util.ArrayList;
import java.util.List;

public class ItemEditActivity extends BaseItemActivity<PyramidSale> {
    ButtonItemBox typeBox;
    ButtonItemBox childTypeItemBox;
    /**
     * The category callback fills this list in place, and it is shared with the sub-category input
     * item, so it must not be replaced by a new list.
     */
    List<PropertyDict> childTypeDicts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mData = new
                GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                .fromJson(getIntent().getStringExtra("jsonData"), PyramidSale.class);
        super.onCreate(savedInstanceState);
        // && binds before ||. Adding or editing shows an editable personnel field, and viewing a
        // record that has personnel shows it read-only. Viewing a record without personnel leaves
        // the visibility set by the layout.
        if(Action.View != action || mData != null && null != mData.getPersonnel()){
            findViewById(R.id.view_personnel).setVisibility(View.VISIBLE);
            findViewById(R.id.view_personnel).setEnabled(Action.View != action);
        }
        typeBox = (ButtonItemBox) findViewById(R.id.view_category);
        childTypeItemBox = (ButtonItemBox) findViewById(R.id.view_pyramidCategory);
        childTypeItemBox.setVisibility(View.VISIBLE);
        // Stays disabled until a parent category is chosen, because its choices come from that
        // parent.
        childTypeItemBox.setEnabled(false);
        if (mData != null && mData.getCategory() != null){ //根据父类型设置子类型标题
            Long parentTypeId = mData.getCategory().getId();
            PropertyDict parentTypeDict = DataDictionaryCache.getInstance().getDataDictionary("打击非法传销协管类别").getPropertyDictIfExist(parentTypeId);
            // The parent's internal id picks the title; for example, internal id 3 gives the third
            // label in getChildTypeName.
            if (parentTypeDict.getInternalId() != null) {
                String childTypeId = parentTypeDict.getInternalId().toString();
                childTypeItemBox.setTitle(getChildTypeName(childTypeId));
            }
        }
        typeBox.setCallBackChangeText(new ButtonItemBox.CallBackChangeText() {
            @Override
            public void getValue(String value) {
                if (value == null) return;
                    PropertyDict dict = DataDictionaryCache.getInstance().getDataDictionary("打击非法传销协管类别").getPropertyDictIfExist(value);
                    List<PropertyDict> list = DataDictionaryCache.getInstance().getDataDictionary("传销类别").getData();
                    // If either dictionary is missing, no filtering can happen, so the
                    // sub-category stays as it was.
                    if (dict == null || list == null) return;
                    childTypeItemBox.setTitle(getChildTypeName(dict.getInternalId().toString()));
                    childTypeDicts.clear();
                    for (PropertyDict childDict : list) {
                        // Keeps only the children whose internal id matches the parent's, which
                        // links the two dictionaries.
                        if (childDict.getInternalId().equals(dict.getInternalId())) {
                            childTypeDicts.add(childDict);
                        }
                    }
                    // Clears the shown sub-category so that a choice made under the previous
                    // parent is not left on screen.
                    childTypeItemBox.getButton().setText("");
                    childTypeItemBox.setEnabled(true);
                    childTypeItemBox.setVisibility(View.VISIBLE);
                    ((DataDictionaryInputItem) mFactory.getInputItemByViewId(R.id.view_pyramidCategory)).setCustomDicts(childTypeDicts);
            }
        });
    }

    /**
     * Maps an internal id string to a sub-category title; any id other than "1", "2" or "3" gives
     * an empty title.
     */
    protected String getChildTypeName(String id) {
        switch (id) {
            case "1":
                return "聚集地点";
            case "2":
                return "传销方式";
            case "3":
                return "其他类别";
        }
        return "";
    }

    @Override
    protected void makeDataSource(List<InputItem> data) {
        data.add(new DataDictionaryInputItem(mFactory, this, R.id.view_category, "打击非法传销协管类别")
                .setSelectedDict(mData != null ? mData.getCategory() : null));
        data.add(new DataDictionaryInputItem(mFactory, this, R.id.view_pyramidCategory, "传销类别")
                .setSelectedDict(mData != null ? mData.getPyramidCategory() : null)
                .setCustomDicts(childTypeDicts));
        data.add(new TextInputItem(R.id.view_personnel, mData!= null ? mData.getPersonnel() : ""));
    }

    @Override
    protected String getAddActionURL() {
        return "mobile/SERVICELIST/addPyramidSalesManage.action";
    }

    @Override
    protected String getPrefix() {
        return "pyramidSalesManage.";
    }
}
