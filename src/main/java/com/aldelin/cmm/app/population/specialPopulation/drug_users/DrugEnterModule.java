/*
 * Registers the drug-user category as an information-type module. The constructor sets the display
 * name and a target class that the router resolves from a path string, and the overrides supply
 * the module key, module type and service-record tag key resources.
 */
package com.aldelin.cmm.app.population.specialPopulation.drug_users;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;
import com.aldelin.lib.router.TQRouter;

/**
 * 吸毒人员进入模块
 * */
public class DrugEnterModule extends InformationTypeModule {

    public DrugEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_druggy_title);
        // The target is resolved by route path through TQRouter.createClass, not by a direct class
        // reference.
        setTargetClass(TQRouter.createClass("newpopulation/drug_info"));
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_druggy_key_module;
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.DrugUsers;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_druggy_key_sr;
    }

    @Override
    public Integer getDetailActionRes() {
        // Returns -1 where the key methods return a string resource id; getDeleteRes below does
        // the same.
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }

}
