/*
 * Registers the mental-patient category as an information-type module. Unlike the drug module, it
 * names MentalPeopleEdit directly as its target class. The overrides supply the module key, the
 * service-record tag key and the module type.
 */
package com.aldelin.cmm.app.population.specialPopulation.mental_patient;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

/**
 * 精神病人进入模块
 * */
public class MentalEnterModule extends InformationTypeModule {

    public MentalEnterModule(Context context) {
        super(context);
        setModuleNameRes(R.string.information_module_mentalpatient_title);
        // The target class is referenced directly here, so no router lookup is involved.
        setTargetClass(MentalPeopleEdit.class);
    }

    @Override
    public Integer getModuleKeyRes() {
        return R.string.information_module_mentalpatient_key_module;
    }

    @Override
    public Integer getSerciceRecordTagKeyRes() {
        return R.string.information_module_mentalpatient_key_sr;
    }

    @Override
    public PopulationModuleType getModuleType() {
        return PopulationModuleType.MentalPatient;
    }

    @Override
    public Integer getDetailActionRes() {
        // Returns -1 where the key methods return a string resource id; getDeleteRes does the
        // same.
        return -1;
    }

    @Override
    public Integer getDeleteRes() {
        return -1;
    }

}
