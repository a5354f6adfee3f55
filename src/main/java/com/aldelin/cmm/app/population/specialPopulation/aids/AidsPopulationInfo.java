/*
 * Detail edit page for the AIDS-specific fields of an Aidspopulations record. makeViewData creates
 * an empty record when none is loaded, then binds five dictionary pickers and one text field to
 * view ids in the population_custom_aidsinfo layout. setHideRedPoint also toggles the required
 * marker on the received-organization field. Clicks routed to this activity are ignored.
 */
package com.aldelin.cmm.app.population.specialPopulation.aids;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.bean.Aidspopulations;
import com.aldelin.cmm.app.population.component.BasicEditPageActivity;
import com.aldelin.cmm.lib.framework.inputbinder.DataDictionaryInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;

import java.util.ArrayList;
import java.util.List;

public class AidsPopulationInfo extends BasicEditPageActivity<Aidspopulations> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.aid_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setHideRedPoint(boolean hideRedPoint) {
        super.setHideRedPoint(hideRedPoint);
        // The cast needs the layout to declare this id as an EditItemBox. The field is marked
        // required exactly when hideRedPoint is false.
        EditItemBox redPointRemove_aid_receivedorganization = (EditItemBox) findViewById(R.id.aid_receivedorganization);
        redPointRemove_aid_receivedorganization.setRequire(!hideRedPoint);
    }

    @Override
    protected List<InputItem> makeViewData() {
        List<InputItem> datas = new ArrayList<InputItem>();
        // An empty record keeps bindData from dereferencing a null population when adding a new
        // entry.
        if (mPoplation == null) {
            mPoplation = new Aidspopulations();
        }

        bindData(mPoplation, datas);
        return datas;
    }

    private void bindData(Aidspopulations population, List<InputItem> datas) {
        // Each dictionary item is keyed by a view id and a label string, and preselects the value
        // the record already holds.
        datas.add(new DataDictionaryInputItem(mFactory, this,
            R.id.aid_infectway, "感染途径").setSelectedDict(population.getInfectway()));

        datas.add(new DataDictionaryInputItem(mFactory, this,
            R.id.attentionExtent, "等级管理").setSelectedDict(population.getAttentionExtent()));

        datas.add(new DataDictionaryInputItem(mFactory, this,
            R.id.aid_violationsofthelaw, "违法情况").setSelectedDict(population.getViolationsofthelaw()));

        datas.add(new DataDictionaryInputItem(mFactory, this,
            R.id.aid_crimetype, "犯罪类型").setSelectedDict(population.getCrimetype()));

        datas.add(new DataDictionaryInputItem(mFactory, this,
            R.id.aid_receivedlevel, "结构层级").setSelectedDict(population.getReceivedlevel()));

        // The received-organization value goes into a plain text field, which is the field
        // setHideRedPoint toggles.
        datas.add(new TextInputItem(R.id.aid_receivedorganization, population.getReceivedorganization()));
    }

    @Override
    public Integer getContentLayoutResId() {
        return R.layout.population_custom_aidsinfo;
    }

    @Override
    protected String getViewConfigName() {
        return "AidEntity";
    }

    /**
     * Intentionally empty, so clicks on this page trigger nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
