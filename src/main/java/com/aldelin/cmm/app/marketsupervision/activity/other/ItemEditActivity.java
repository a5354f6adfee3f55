/*
 * Shows the add or detail form for an other-situation record, reusing the shared item layout of
 * BaseItemActivity. A record passed as JSON in the jsonData extra is parsed into mData before the
 * base setup runs. The category view is then hidden and the details box retitled. New records are
 * posted to the add action with the otherSituationManage. prefix.
 */
package com.aldelin.cmm.app.marketsupervision.activity.other;

import android.os.Bundle;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.aldelin.cmm.app.marketsupervision.R;
import com.aldelin.cmm.app.marketsupervision.activity.BaseItemActivity;
import com.aldelin.cmm.app.marketsupervision.entity.PolicyPropaganda;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.List;

/**
 * 其它情况编辑 和 详情
 */
public class ItemEditActivity extends BaseItemActivity<PolicyPropaganda> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Date fields in the JSON must use the yyyy-MM-dd format. When there is no jsonData extra,
        // Gson returns null and mData stays null.
        mData = new
                GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                .fromJson(getIntent().getStringExtra("jsonData"), PolicyPropaganda.class);
        super.onCreate(savedInstanceState);
        findViewById(R.id.view_category).setVisibility(View.GONE);
        EditItemBox detailsItemBox = (EditItemBox) findViewById(R.id.view_details);
        detailsItemBox.setTitle("详细情况");
    }

    @Override
    protected void makeDataSource(List<InputItem> data) {

    }

    @Override
    protected String getAddActionURL() {
        return "mobile/SERVICELIST/addOtherSituationManage.action";
    }

    @Override
    protected String getPrefix() {
        return "otherSituationManage.";
    }
}
