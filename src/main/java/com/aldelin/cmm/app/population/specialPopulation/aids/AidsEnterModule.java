/*
 * Registers the AIDS population information type. It sets the title string, the editor
 * AidsPeopleEdit that the module opens, string keys for the module and its service record tag, and
 * the PopulationModuleType.Aids value.
 */
package com.aldelin.cmm.app.population.specialPopulation.aids;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

public class AidsEnterModule extends InformationTypeModule {

    public AidsEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_aids_title);
        setTargetClass(AidsPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_aids_key_module;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_aids_key_sr;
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

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.Aids;
    }
}
