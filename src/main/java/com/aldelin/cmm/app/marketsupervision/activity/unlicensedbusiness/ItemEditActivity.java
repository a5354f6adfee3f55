/*
 * Add and view form for one record, built from JSON in the intent extra jsonData and parsed as
 * DrugsSafty. The record is parsed before the base onCreate runs. makeDataSource binds a category
 * dictionary picker and a personnel text field to it, and getAddActionURL and getPrefix give the
 * base the submit URL and key prefix.
 */
package com.aldelin.cmm.app.marketsupervision.activity.unlicensedbusiness;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.activity.BaseItemActivity;
import com.aldelin.cmm.app.marketsupervision.entity.DrugsSafty;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;

import java.util.List;

public class ItemEditActivity extends BaseItemActivity<DrugsSafty> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Date fields in jsonData must use the yyyy-MM-dd pattern for Gson to parse them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd").create();
        // If the extra is absent, fromJson receives null and returns null, which leaves the
        // category unselected and personnel empty.
        mData = gson.fromJson(getIntent().getStringExtra("jsonData"), DrugsSafty.class);

        super.onCreate(savedInstanceState);

        // Because && binds before ||, in View mode the personnel row appears only when the record
        // has personnel. In any other mode it always appears, and it is editable only outside View
        // mode.
        if (Action.View != action || mData != null && mData.getPersonnel() != null) {
            findViewById(R.id.view_personnel).setVisibility(View.VISIBLE);
            findViewById(R.id.view_personnel).setEnabled(Action.View != action);
        }
    }

    @Override
    protected void makeDataSource(List<InputItem> dataSourceList) {
        DataDictionaryInputItem dataDictionaryInputItem = new DataDictionaryInputItem(mFactory, this,
                R.id.view_category, "查处取缔无证无照经营协管类别");
        dataDictionaryInputItem.setSelectedDict(mData != null ? mData.getCategory() : null);
        dataSourceList.add(dataDictionaryInputItem);

        dataSourceList.add(new TextInputItem(R.id.view_personnel, mData != null ? mData.getPersonnel() : ""));
    }

    @Override
    protected String getAddActionURL() {
        return "mobile/SERVICELIST/addUnlicensedManage.action";
    }

    @Override
    protected String getPrefix() {
        return "unlicensedManage.";
    }

}
