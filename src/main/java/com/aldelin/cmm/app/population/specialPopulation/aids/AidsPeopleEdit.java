/*
 * Edit screen for an AIDS population record built on BasicPopulationEdit. Its expansion layout
 * holds two entries: basic information and the AIDS detail page AidsPopulationInfo. Clicks are
 * throttled by quickClick, and the view config name AidEntity is both appended to the config names
 * and returned on its own. Household display is switched on.
 */
package com.aldelin.cmm.app.population.specialPopulation.aids;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.Aidspopulations;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class AidsPeopleEdit extends BasicPopulationEdit<Aidspopulations> implements View.OnClickListener {
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes the throttle.
     */
    private long lastChick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Example: a click at 10 500 ms, after one accepted at 10 000 ms, shows the quick-click tip
     * and returns true. The stored time is not updated on a rejected click, so the one-second
     * window counts from the last accepted click.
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
        // Any other view id is ignored after passing the throttle.
        int resId = v.getId();
        if (resId == com.aldelin.cmm.app.population.R.id.basic_info_population) {// 基本信息
            startBaseInfoActivity();
        } else if (resId == com.aldelin.cmm.app.population.R.id.ap_aids_info) {
            startPageEditActivity(AidsPopulationInfo.class);
        }
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_aids_basic;
    }

    @Override
    protected int getActionID() {
        // Add and Edit map to their own action strings, and any other action gives -1.
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_aid_add;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_aid_edit;
        }
        return -1;
    }

    @Override
    protected void initViewConfigNames(List<String> names) {
        super.initViewConfigNames(names);
        // Added after the base names so this entity's config is included along with those the base
        // class lists.
        names.add("AidEntity");

    }

    @Override
    protected boolean getShowHousehold() {
        return true;
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.Aids;
    }

    @Override
    public String getPrefix() {
        return "population.";
    }

    @Override
    protected String getViewConfigName() {
        return "AidEntity";
    }

    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }
}
