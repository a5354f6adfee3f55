/*
 * Edit screen for a petitioner's population record, built on BasicPopulationEdit with the
 * SuperiorVisit entity. Clicks pass through a one-second debounce, then open either the petition
 * detail page or the basic information page. The overrides give the base class its view config
 * name, layout, module type, action title, request parameter prefix and flags. On Edit, the
 * visit-types parameter is dropped from the submitted map.
 */
package com.aldelin.cmm.app.population.importPetitioner;

import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.population.bean.SuperiorVisit;
import com.aldelin.cmm.app.population.component.BasicPopulationEdit;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.R;
import com.aldelin.cmm.lib.framework.entity.Action;
import com.aldelin.lib.util.Tip;

import java.util.List;
import java.util.Map;

/**
* 描述    ：重点上访人员编辑首页
*/
public class PetitionPeopleEdit extends BasicPopulationEdit<SuperiorVisit>
        implements View.OnClickListener {
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes.
     */
    private long lastChick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final boolean quickClick() {
        // Example: an accepted click at 5000 ms and the next at 5600 ms give 600 < 1000, so the
        // second is rejected and lastChick stays 5000; a click at 6100 then passes.
        if (lastChick != -1 && System.currentTimeMillis() - lastChick < 1000) {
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
        int id = v.getId();
        // Resource ids come from the app module's R, while the toast above uses the framework's R.
        if (id == com.aldelin.cmm.app.population.R.id.ap_importpetitioner_info) {
            startPageEditActivity(PetitionPopulationInfo.class);
        } else if (id == com.aldelin.cmm.app.population.R.id.basic_info_population) {
            startBaseInfoActivity();
        }

    }

    @Override
    protected void initViewConfigNames(List<String> viewConfigNames) {
        super.initViewConfigNames(viewConfigNames);
        viewConfigNames.add("ImportPetitionerEntity");
    }

    @Override
    public Integer getExpansionfoViewLayoutResId() {
        return com.aldelin.cmm.app.population.R.layout.population_important_petition_basic;
    }

    @Override
    protected PopulationModuleType getModuleType() {
        return PopulationModuleType.Petition;
    }

    @Override
    protected int getActionID() {
        // Add and Edit map to their own title strings; every other action gets -1.
        if (mAction == Action.Add) {
            return com.aldelin.cmm.app.population.R.string.action_sv_add;
        } else if (mAction == Action.Edit) {
            return com.aldelin.cmm.app.population.R.string.action_sv_edit;
        } else {
            return -1;
        }
    }

    @Override
    protected void addSpecialParams(Map<String, String> maps) {
        super.addSpecialParams(maps);
        // The visit-types entry is removed only on Edit, after the base class has filled the map;
        // Add keeps it.
        if (mAction == Action.Edit) {
            maps.remove("population.visitTypes");
        }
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
    protected boolean ifIdCardVadaeElder() {
        return false;
    }

    @Override
    protected String getViewConfigName() {
        return "ImportPetitionerEntity";
    }

}
