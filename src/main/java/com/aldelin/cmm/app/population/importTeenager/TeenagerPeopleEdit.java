/*
 * Edit screen for an IdleYouth record, built on BasicPopulationEdit. It names the layout, view
 * config, action titles and module type the base class needs. It renames the staff-type parameter
 * when adding a record. Clicks open either the basic-info page or TeengerPopulationInfo, after a
 * one-second double-click guard and an age limit of 25.
 */
package com.aldelin.cmm.app.population.importTeenager;

import android.view.View;

import com.aldelin.cmm.app.population.bean.IdleYouth;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;
import java.util.Map;

public class TeenagerPeopleEdit extends BasicPopulationEdit<IdleYouth> implements View.OnClickListener {
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first click always
     * passes, because the current time is far more than 1000 past it.
     */
    private long lastChick;

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_teenager_basic;
    }

    @Override
    protected boolean ifIdCardVadaeElder() {
        return false;
    }

    @Override
    protected int getActionID() {
        // Only Add and Edit have title strings; any other action yields -1.
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_iy_add;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_iy_edit;
        } else {
            return -1;
        }
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.Teenager;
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
        return "ImportantTeenagersPeaple";
    }

    @Override
    protected void initViewConfigNames(List<String> viewConfigNames) {
        super.initViewConfigNames(viewConfigNames);
        // Adds the teenager config name after whatever names the base class put in the list.
        viewConfigNames.add("ImportantTeenagersPeaple");
    }

    @Override
    protected void addSpecialParams(Map<String, String> params) {
        super.addSpecialParams(params);
        // On Add only, the value the base class stored under staffTypeUpdateIds is moved to the
        // staffType key. Edit requests keep the original key.
        if (mAction == Action.Add) {
            params.put("staffType", params.get("staffTypeUpdateIds"));
            params.remove("staffTypeUpdateIds");
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a click that comes within one second of the last accepted one, before any
        // navigation happens.
        if (quickClick()) {
            return;
        }
        int id = v.getId();
        if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
            startBaseInfoActivity();
        } else if (id == com.aldelin.cmm.app.population.R.id.ap_importteenager_info) {
            // With no base person loaded, the age check is skipped. Age 26 shows the tip and stays
            // on this screen, while age 25 opens the page.
            if (baseP != null) {
                if (baseP.getAge() > 25) {
                    Tip.show("青少年年龄不能大于25岁", false);
                    return;
                }
            }
            startPageEditActivity(TeengerPopulationInfo.class);
        }
    }

    public final boolean quickClick() {
        long time = System.currentTimeMillis();
        // Example: last accepted click at 5000 and a new click at 5600 gives 600 < 1000, so it is
        // rejected. lastChick is not updated, so the window still counts from 5000.
        if (lastChick != -1 && time - lastChick < 1000) {
            Tip.show(R.string.e_quickclick);
            return true;
        }

        lastChick = time;
        return false;
    }
}
