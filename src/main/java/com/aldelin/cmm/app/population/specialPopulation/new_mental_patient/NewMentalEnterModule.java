/*
 * Registers new mental patients as an information module. It sets the title string and opens
 * MentalPeopleNewEdit as the target screen. It also supplies the module and service-record key
 * strings and the MentalPatientNew module type.
 */
package com.aldelin.cmm.app.population.specialPopulation.new_mental_patient;

import android.content.Context;

import com.aldelin.cmm.app.population.R;
import com.aldelin.cmm.app.population.component.PopulationModuleType;
import com.aldelin.cmm.lib.framework.member.component.InformationTypeModule;

/**
 * 新精神病人数据入口
 * @ClassName: NewMentalEnterModule
 */

public class NewMentalEnterModule extends InformationTypeModule {

	public NewMentalEnterModule(Context context) {
		super(context);
		setModuleNameRes(R.string.information_module_mentalpatient_title_new);
		setTargetClass(MentalPeopleNewEdit.class);
	}

	@Override
	public Integer getModuleKeyRes() {
		return R.string.information_module_mentalpatient_key_modul_new;
	}

	@Override
	public Integer getSerciceRecordTagKeyRes() {
		return R.string.information_module_mentalpatient_key_sr_new;
	}

	@Override
	public PopulationModuleType getModuleType() {
		return PopulationModuleType.MentalPatientNew;
	}

	@Override
	public Integer getDetailActionRes() {
		// Returns -1 instead of a string resource id, unlike the key getters above; getDeleteRes
		// does the same.
		return -1;
	}

	@Override
	public Integer getDeleteRes() {
		return -1;
	}
	
}
