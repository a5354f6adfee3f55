/*
 * Edit screen for a drug-user record, built on the shared population edit base. Each tap is first
 * throttled to one per second, then opens either the basic-info page or DrugPopulationInfo for the
 * drug-specific fields. The remaining overrides supply the layout, view-config names, action
 * label, field prefix and flags that the base class reads. The name "DrugUsersEntity" appears here
 * twice and again in DrugPopulationInfo.
 */
package com.aldelin.cmm.app.population.specialPopulation.drug_users;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.Druggy;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class DrugPeopleEdit extends BasicPopulationEdit<Druggy> implements View.OnClickListener {

    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes the one-second check.
     */
    private long lastChick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns true and shows a tip when less than 1000 ms have passed since the last accepted
     * click. The timestamp is updated only on accepted clicks, so a burst is measured from its
     * first tap: taps at t, t+400 and t+900 give accept, reject, reject, and a tap at t+1100 is
     * accepted.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
            Tip.show(R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every click passes the throttle first, so a rejected tap opens nothing.
        if (quickClick()) {
            return;
        }
        int id = v.getId();
        if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {// 进入基本信息
            startBaseInfoActivity();
        } else if (id == com.aldelin.cmm.app.population.R.id.ap_ipd_info) {
            // Opens the page that edits the drug-specific fields.
            startPageEditActivity(DrugPopulationInfo.class);
        }
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_drug_basic;
    }

    @Override
    protected void initViewConfigNames(List<String> viewConfigNames) {
        super.initViewConfigNames(viewConfigNames);
        // The drug-user entity config is appended after whatever names the base class adds.
        viewConfigNames.add("DrugUsersEntity");
    }

    @Override
    protected int getActionID() {
        // Only Add and Edit have label resources; any other action gives -1.
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_du_add;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_du_edit;
        }
        return -1;
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.DrugUsers;
    }

    @Override
    public String getPrefix() {
        return "population.";
    }

    @Override
    protected boolean getShowHousehold() {
        return true;
    }

    @Override
    protected String getViewConfigName() {
        return "DrugUsersEntity";
    }

    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }
}
