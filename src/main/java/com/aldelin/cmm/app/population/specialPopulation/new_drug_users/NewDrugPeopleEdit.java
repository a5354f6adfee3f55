/*
 * Edit screen for a NewDruggy record, built on BasicPopulationEdit. It names the
 * DrugUsersEntityNew view configuration, returns the DrugUsersNew module type and the
 * "population." prefix, and picks its action string from mAction. Each click must pass a
 * one-second debounce before it opens either the base-information activity or the
 * NewDrugPopulationInfo page.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_drug_users;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.app.population.specialPopulation.new_drug_users.entiy.NewDruggy;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class NewDrugPeopleEdit extends BasicPopulationEdit<NewDruggy> implements View.OnClickListener {

    /**
     * Time in milliseconds of the last accepted click; only quickClick updates it.
     */
    private long lastChick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Rejects a click that comes within 1000 ms of the last accepted one and shows a tip. Rejected
     * clicks leave the timestamp alone, so clicks at 0, 600 and 1200 ms come out accepted,
     * rejected, accepted.
     */
    public final boolean quickClick() {
        if (lastChick != -1 && (System.currentTimeMillis() - lastChick) < 1000) {
            Tip.show(R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (quickClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == com.aldelin.cmm.app.population.R.id.basic_info_population) {
            startBaseInfoActivity();
        } else if (vId == com.aldelin.cmm.app.population.R.id.ap_ipd_info) {
            startPageEditActivity(NewDrugPopulationInfo.class);
        }
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_drug_basic;
    }

    /**
     * Appends the same name that getViewConfigName returns to the base class's list.
     */
    @Override
    protected void initViewConfigNames(List<String> viewConfigNames) {
        super.initViewConfigNames(viewConfigNames);
        viewConfigNames.add("DrugUsersEntityNew");
    }

    /**
     * Add and Edit each map to their own action string; any other action yields -1.
     */
    @Override
    protected int getActionID() {
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_du_add_new;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_du_edit_new;
        }
        return -1;
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.DrugUsersNew;
    }

    @Override
    public String getPrefix() {
        return "population.";
    }


    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }

    @Override
    protected boolean getShowHousehold() {
        return true;
    }

    @Override
    protected String getViewConfigName() {
        return "DrugUsersEntityNew";
    }
}
