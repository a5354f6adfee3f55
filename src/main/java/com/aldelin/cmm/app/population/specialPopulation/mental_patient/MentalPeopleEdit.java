/*
 * Edit screen for a mental-patient record on the shared population edit base, following the same
 * pattern as DrugPeopleEdit. Taps are throttled to one per second, then open either the basic-info
 * page or MentalPopulationInfo. The overrides give the layout, the "MentalPatientEntity" config
 * name, action labels, field prefix and flags.
 */
package com.aldelin.cmm.app.population.specialPopulation.mental_patient;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.MentalPatient;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class MentalPeopleEdit extends BasicPopulationEdit<MentalPatient> implements View.OnClickListener {

    /**
     * Last accepted click time in milliseconds. The default of 0 lets the first click through.
     */
    private long lastChick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rejects a click within 1000 ms of the last accepted one and shows a tip. Rejected clicks do
     * not reset the timer: taps at t, t+500 and t+1200 give accept, reject, accept.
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
        // The throttle runs first, so a rejected tap starts no activity.
        if (quickClick()) {
            return;
        }
        int id = v.getId();
        if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {// 进入基本信息
            startBaseInfoActivity();
        } else if (id == com.aldelin.cmm.app.population.R.id.ap_ips_info) {
            startPageEditActivity(MentalPopulationInfo.class);
        }
    }

    @Override
    protected void initViewConfigNames(List<String> viewConfigNames) {
        super.initViewConfigNames(viewConfigNames);
        // The mental-patient config is appended after whatever names the base class adds.
        viewConfigNames.add("MentalPatientEntity");
    }

    @Override
    protected int getActionID() {
        // Add and Edit map to label resources; any other action returns -1.
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_mp_add;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_mp_edit;
        }
        return -1;
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_mental_basic;
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.MentalPatient;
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
        return "MentalPatientEntity";
    }

    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }

}
