/*
 * Shows the add or detail form for a policy publicity record, which has one input: a category
 * picked from the data dictionary named in makeDataSource. An existing record arrives as JSON in
 * the jsonData extra and is parsed into mData before super.onCreate. New records post to the add
 * action, with field names prefixed policyPropaganda.
 */
package com.aldelin.cmm.app.marketsupervision.activity.policies;

import android.os.Bundle;

import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.activity.BaseItemActivity;
import com.aldelin.cmm.app.marketsupervision.entity.PolicyPropaganda;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;

import java.util.List;

public class ItemEditActivity extends BaseItemActivity<PolicyPropaganda> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mData = new
                GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                .fromJson(getIntent().getStringExtra("jsonData"), PolicyPropaganda.class);
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void makeDataSource(List<InputItem> data) {
        // When adding a record, mData is null, so no category is preselected.
        data.add(new DataDictionaryInputItem(mFactory, this, R.id.view_category, "政策法规宣传类别").setSelectedDict(mData != null ? mData.getCategory() : null));
    }

    @Override
    protected String getAddActionURL() {
        return "mobile/SERVICELIST/addPolicyPropaganda.action";
    }

    @Override
    protected String getPrefix() {
        return "policyPropaganda.";
    }
}
