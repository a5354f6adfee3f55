/*
 * Registers the community correction population information type. It sets the title string, the
 * editor CorrectionPeopleEdit that the module opens, string keys for the module and its service
 * record tag, and the PopulationModuleType.Correction value.
 */
package com.aldelin.cmm.app.population.specialPopulation.community_correction;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class CorrectionEnterModule extends InformationTypeModule {

    public CorrectionEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_rectificative_title);
        setTargetClass(CorrectionPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_rectificative_key_module;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_rectificative_key_sr;
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.Correction;
    }

    @Override
    public Integer getDetailActionRes() {
        // Returns -1 instead of a resource id, as getDeleteRes does too.
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }
}
