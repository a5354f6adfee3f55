/*
 * Describes the new drug-user information module to the framework. The constructor sets its title
 * string and makes NewDrugPeopleEdit the screen it opens. The overrides supply its module key, its
 * service-record tag key and the DrugUsersNew module type, which NewDrugPeopleEdit also reports.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_drug_users;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class NewDrugEnterModule extends InformationTypeModule {

    public NewDrugEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_druggy_title_new);
        setTargetClass(NewDrugPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_druggy_key_module_new;
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.DrugUsersNew;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_druggy_key_sr_new;
    }

    /**
     * Both this method and getDeleteRes return -1 instead of a string resource id.
     */
    @Override
    public Integer getDetailActionRes() {
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }
}
