/*
 * Registers the "other" population category as an information module. The constructor sets its
 * title and makes OtherPeopleEdit the screen it opens. The overrides supply the module key, the
 * service record tag key and PopulationModuleType.Other, which tie the module to the rest of the
 * population code.
 */
package com.aldelin.cmm.app.population.specialPopulation.other;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class OtherEnterModule extends InformationTypeModule {

    public OtherEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_other_title);
        setTargetClass(OtherPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_other_key_modul;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_other_key_sr;
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.Other;
    }

    @Override
    public Integer getDetailActionRes() {
        // This returns -1 rather than a resource id, as getDeleteRes does.
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }
}
