/*
 * Registers the petitioner module with its title and key resources and the Petition module type,
 * and sets PetitionPeopleEdit as the screen it opens.
 */
package com.aldelin.cmm.app.population.importPetitioner;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class PetitionerEnterModule extends InformationTypeModule {
    public PetitionerEnterModule(Context context) {
        super(context);

        setModuleNameRes(R.string.information_module_superiorvisit_title);
        setTargetClass(PetitionPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_superiorvisit_key_module;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_superiorvisit_key_sr;
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.Petition;
    }

    @Override
    public Integer getDetailActionRes() {
        // Both the detail action and delete return -1 instead of a string resource.
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }

}
