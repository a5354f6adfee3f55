/*
 * Edit screen for a community correction record built on BasicPopulationEdit. Its expansion layout
 * offers basic information and the correction detail page CorrectionPopulationInfo. Clicks are
 * throttled by quickClick, which rejects a click within one second of the last accepted one. The
 * config name CCPEntity is appended to the base names and also returned on its own, and household
 * display is switched on.
 */
package com.aldelin.cmm.app.population.specialPopulation.community_correction;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.RectificativePerson;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class CorrectionPeopleEdit extends
    BasicPopulationEdit<RectificativePerson> implements View.OnClickListener {
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes.
     */
    private long lastChick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Example: an accepted click at 5 000 ms followed by one at 5 800 ms is rejected with a tip. A
     * click at 6 000 ms or later passes and becomes the new reference time.
     */
    public final boolean quickClick() {
        if (lastChick != -1
            && System.currentTimeMillis() - lastChick < 1 * 1000) {
            Tip.show(com.aldelin.cmm.lib.framework.R.string.e_quickclick);
            return true;
        } else {
            lastChick = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (quickClick()) {
            return;
        }
        // Ids other than the two handled below do nothing once past the throttle.
        int resId = v.getId();
        if (resId == com.aldelin.cmm.app.population.R.id.basic_info_population) {// 基本信息
            startBaseInfoActivity();
        } else if (resId == com.aldelin.cmm.app.population.R.id.ap_ccp_info) {
            startPageEditActivity(CorrectionPopulationInfo.class);
        }
    }

    @Override
    protected void initViewConfigNames(List<String> names) {
        super.initViewConfigNames(names);
        names.add("CCPEntity");
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_correcion_basic;
    }

    @Override
    protected int getActionID() {
        // Add and Edit map to their action strings, and any other action returns -1.
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_ccp_add;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_ccp_edit;
        }
        return -1;
    }

    @Override
    protected boolean getShowHousehold() {
        return true;
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.Correction;
    }

    @Override
    public String getPrefix() {
        return "population.";
    }

    @Override
    protected String getViewConfigName() {
        return "CCPEntity";
    }

    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }
}
