/*
 * Edit screen for a released person, built on BasicPopulationEdit with PositiveInfo as its entity.
 * Each click passes a one-second debounce and then opens the basic-information screen or
 * ReleasePopulationInfo for the release details. The view configuration name "ReleasePeopleEntity"
 * is added to the inherited list and is also reported by ReleasePopulationInfo, so both screens
 * use the same configuration.
 */
package com.aldelin.cmm.app.population.specialPopulation.release_people;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.PositiveInfo;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class ReleasePeopleEdit extends BasicPopulationEdit<PositiveInfo>
        implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewConfigNames(List<String> viewNames) {
        super.initViewConfigNames(viewNames);
        viewNames.add("ReleasePeopleEntity");
    }

    /**
     * Time of the last accepted click, starting at 0 so the first click passes. A click within
     * 1000 ms of it shows a tip and is dropped without moving the stamp.
     */
    private long lastChick;

    public final boolean quickClick() {
        if (lastChick != -1
                && System.currentTimeMillis() - lastChick < 1000L) {
            Tip.show(R.string.e_quickclick);
            return true;
        }
        lastChick = System.currentTimeMillis();
        return false;
    }

    @Override
    protected boolean getShowHousehold() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (quickClick()) {
            return;
        }
        // Any other view id is ignored, but the click still counts for the debounce.
        int id = v.getId();
        if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
            startBaseInfoActivity();
        } else if (id == com.aldelin.cmm.app.population.R.id.ap_rp_info) {
            startPageEditActivity(ReleasePopulationInfo.class);
        }
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_release_basic;
    }

    @Override
    protected String getViewConfigName() {
        return "ReleasePeopleEntity";
    }

    @Override
    protected int getActionID() {
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_pi_add;
        } else if (mAction == Action.Edit) {
            // An edit flagged by the inherited isCorrectionToRelease reports the add action's
            // string id. Any action other than Add or Edit gives -1.
            if (isCorrectionToRelease) {
                return com.aldelin.cmm.app.population.R.string.action_pi_add;
            } else {
                return com.aldelin.cmm.app.population.R.string.action_pi_edit;
            }
        } else {
            return -1;
        }
    }

    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }

    @Override
    public String getPrefix() {
        return "population.";
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.ReleasePeople;
    }

}
